/*
 * Marker class with no fields, so receivers can tell it apart only by its type.
 */
package cn.belmeria.android.base.event

class ReLoginEvent
