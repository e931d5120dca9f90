/*
 * Empty subclass of BaseResponse, usable where a concrete response type with no extra fields is
 * required.
 */
package cn.belmeria.android.base.bean.response;

import cn.belmeria.android.base.net.bean.BaseResponse;

public class BlankResponse extends BaseResponse {

}
