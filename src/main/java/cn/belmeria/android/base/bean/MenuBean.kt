/*
 * Menu row data with type code, icon resource, name and description.
 */
package cn.belmeria.android.base.bean

import cn.belmeria.android.base.mvp.CheckableEntity

class MenuBean(
    var type: Int,
    var icon: Int,
    var name: String,
    var desc: String
) : CheckableEntity()
