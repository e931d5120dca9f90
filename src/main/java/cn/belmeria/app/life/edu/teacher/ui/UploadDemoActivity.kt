package cn.belmeria.app.life.edu.teacher.ui

/**
 * This is a top-level constant, so every file in this package can use TAG without an import.
 */
const val TAG = "UPLOAD/D"
