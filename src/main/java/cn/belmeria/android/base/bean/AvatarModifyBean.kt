/*
 * Holds one avatar choice for checkable selection; in add mode, avatar reads as an empty string.
 */
package cn.belmeria.android.base.bean

import cn.belmeria.android.base.mvp.CheckableEntity

class AvatarModifyBean : CheckableEntity {

    var avatarId = 0
    var isAdd = false
    /**
     * While isAdd is true, the getter hides any stored value and returns "".
     */
    var avatar: String? = null
        get() = if (isAdd) "" else field

    constructor(avatar: String?) {
        this.avatar = avatar
    }

    constructor(avatarId: Int, add: Boolean) {
        this.avatarId = avatarId
        isAdd = add
    }

}
