package cn.belmeria.app.life.edu.teacher.event

/**
 * H5 通知原生：数据已变化，其它 H5 页面需要刷新
 * The id is unique per notification.
 */
class NotifyDataForH5(val id: String)
