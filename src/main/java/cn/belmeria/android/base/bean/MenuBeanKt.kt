/*
 * Builds the menu lists shown on the profile and about screens. Each entry's type is one of the
 * MENU_* codes below, so click handling can branch on the type rather than on list position. Every
 * call returns a new list.
 */
@file:JvmName("MenuBeanKt")

package cn.belmeria.android.base.bean

import cn.belmeria.android.R
import cn.belmeria.android.base.helper.SystemAuthVersionHelper

/**
 * 生成个人菜单列表
 */
fun generateProfileMenu(): ArrayList<MenuBean> {
    val menus = ArrayList<MenuBean>()
    // The history row is added only when this check passes, so the list holds three or four
    // entries and positions shift between builds.
    if (SystemAuthVersionHelper.ifWithLesson()) {
        val menu = MenuBean(MENU_HISTORY,R.mipmap.ic_menu_history,"历史查看","")
        menus.add(menu)
    }

    menus.add(MenuBean(MENU_FAQ,R.mipmap.ic_menu_faq,"常见问题",""))
    menus.add(MenuBean(MENU_ABOUT,R.mipmap.ic_menu_about,"关于我们",""))
    menus.add(MenuBean(MENU_VERSION,R.mipmap.ic_menu_version,"检测更新",""))
    return menus
}

/**
 * 生成关于菜单列表
 */
fun generateAboutMenu(): ArrayList<MenuBean> {
    val menus = ArrayList<MenuBean>()
    // Icon 0 and an empty description mark these rows as text only.
    menus.add(MenuBean(MENU_AGREEMENT_PRIVACY,0,"示例隐私政策",""))
    menus.add(MenuBean(MENU_AGREEMENT_USER,0,"示例用户协议",""))

    return menus
}

/**
 * 历史查看
 */
const val MENU_HISTORY = 1

/**
 * 意见反馈
 */
const val MENU_FEEDBACK = 2

/**
 * 常见问题
 */
const val MENU_FAQ = 3

/**
 * 检测更新
 */
const val MENU_VERSION = 4

/**
 * 关于我们
 */
const val MENU_ABOUT = 5

// 协议
const val MENU_AGREEMENT_PRIVACY = 51

const val MENU_AGREEMENT_USER = 52
