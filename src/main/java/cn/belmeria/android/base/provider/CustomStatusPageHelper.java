/*
 * Builds and updates the status and loading views, inflating layouts with the context from
 * BaseApplication. makeStatusView and makeLoadingView create views whose icon and tips children
 * use the ids that updateTips and updateIcon later look up. The updaters therefore only change
 * views built from these layouts, or from others with matching ids. Missing pieces are tolerated:
 * a null view or absent child is skipped, and inflation errors are printed and give a null result.
 */
package cn.belmeria.android.base.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belmeria.android.R;
import cn.belmeria.android.base.ui.BaseApplication;

public class CustomStatusPageHelper {

    public static void updateTips(View statusView, String tips) {
        if (null == statusView) {
            return;
        }

        // findViewById returns null when the layout has no such id, which makes the update a
        // no-op.
        TextView mTvTips = statusView.findViewById(R.id.id_tv_status_tips);
        // 更新提示信息
        if (null != mTvTips) {
            mTvTips.setText(tips);
        }
    }

    public static void updateIcon(View statusView, int icon) {
        if (null == statusView) {
            return;
        }

        ImageView mIvStatusIcon = statusView.findViewById(R.id.id_iv_status_icon);
        // 更新图标
        if (null != mIvStatusIcon) {
            mIvStatusIcon.setImageResource(icon);
        }
    }

    /**
     * Inflates the status page with the given icon and tips.
     *
     * @return the status view, or null if inflation failed
     */
    public static View makeStatusView(int icon, String tips) {
        try {
            Context mContext = BaseApplication.getContext();
            // 创建这个view
            View mStatusView = LayoutInflater.from(mContext).inflate(R.layout.custom_status_page, null, false);
            ImageView mIvStatusIcon = mStatusView.findViewById(R.id.id_iv_status_icon);
            TextView mTvTips = mStatusView.findViewById(R.id.id_tv_status_tips);
            // 更新图标
            if (null != mIvStatusIcon) {
                mIvStatusIcon.setImageResource(icon);
            }
            // 更新提示信息
            if (null != mTvTips) {
                mTvTips.setText(tips);
            }
            return mStatusView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inflates the loading page with the given tips.
     *
     * @param tips tips
     * @return the loading view, or null if inflation failed
     */
    public static View makeLoadingView(String tips) {
        try {
            Context mContext = BaseApplication.getContext();
            View mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.custom_status_loading, null, false);
            TextView mTvTips = mLoadingView.findViewById(R.id.id_tv_status_tips);
            // 更新提示信息
            if (null != mTvTips) {
                mTvTips.setText(tips);
            }
            return mLoadingView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
