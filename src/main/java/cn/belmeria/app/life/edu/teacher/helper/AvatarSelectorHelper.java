/*
 * Shows a five-column grid of nine preset avatar URLs followed by an add tile, remembers which
 * avatar the user taps, and posts a chosen URL to the server. showAvatarGrid fills the shared item
 * list on first use, or on later calls re-syncs each item's checked flag to the account's current
 * portrait. It then binds an adapter whose click handler either fires the add callback or checks
 * the tapped item, stores its URL as the pending choice and previews it in the given ImageView.
 * getTempAvatar hands that pending URL to the caller, and updateAvatar reports the server result
 * to a listener. The single instance keeps its list across calls, while release drops the adapter
 * and the pending URL.
 */
package cn.belmeria.app.life.edu.teacher.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.account.SAccountUtil;
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter;
import cn.belmeria.android.base.adapter.HttpCallbackAdapter;
import cn.belmeria.android.base.bean.AvatarModifyBean;
import cn.belmeria.android.base.okhttp.request.ModifyAvatarRequest;
import cn.belmeria.android.base.utils.GlideStaticUtils;
import cn.belmeria.android.base.utils.JListKit;
import cn.belmeria.app.life.edu.teacher.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 个人信息下 头像修改的业务逻辑处理工具类
 */

public class AvatarSelectorHelper {

    private static final String AVATAR_HOST = "https://assets.example/res/20200723/default_icon/";
    /**
     * Shared by every showAvatarGrid call because the helper is a single instance; it is filled
     * once and afterwards only the checked flags change.
     */
    private ArrayList<AvatarModifyBean> mItems = JListKit.newArrayList();

    /**
     * Array order is grid order: five boy images, then four girl images, with the add tile
     * appended after them by initAvatarList.
     */
    private static final String[] SYSTEM_DFT_AVATARS = {
        AVATAR_HOST + "ic_pic_boy1.png",
        AVATAR_HOST + "ic_pic_boy2.png",
        AVATAR_HOST + "ic_pic_boy3.png",
        AVATAR_HOST + "ic_pic_boy4.png",
        AVATAR_HOST + "ic_pic_boy5.png",
        AVATAR_HOST + "ic_pic_girl1.png",
        AVATAR_HOST + "ic_pic_girl2.png",
        AVATAR_HOST + "ic_pic_girl3.png",
        AVATAR_HOST + "ic_pic_girl4.png"
    };

    private static AvatarSelectorHelper instance = null;
    private CommonRecyclerAdapter<AvatarModifyBean> mAdapter;

    /**
     * URL tapped in the grid but not yet sent; an empty string means no tap since the grid was
     * last shown.
     */
    private String mTempAvatar = "";

    /**
     * Creates the helper lazily on first call; the second null check inside the synchronized block
     * stops two threads that both saw null from each creating an instance.
     */
    public static AvatarSelectorHelper getInstance() {
        if (instance == null) {
            synchronized (AvatarSelectorHelper.class) {
                if (instance == null) {
                    instance = new AvatarSelectorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the URL with no Activity attached; the response body is ignored, success reports true
     * with a fixed message, and failure passes the server's error message through, so listener
     * must not be null.
     */
    public void updateAvatar(String url, final OnUpdateAvatarListener listener) {
        ModifyAvatarRequest modifyRequest = new ModifyAvatarRequest(null);
        modifyRequest.setUrl(url);
        modifyRequest.setHttpCallback(new HttpCallbackAdapter<ModifyAvatarRequest, String>(){

                @Override
                public void onResult(ModifyAvatarRequest request, String data) {
                    listener.onResult(true, "头像修改成功");
                }

                @Override
                public void onFail(ModifyAvatarRequest request, int errorCode, String errorMsg) {
                    listener.onResult(false, errorMsg);
                }

            }).post();
    }

    /**
     * 监听 头像更新的请求结果
     */
    public interface OnUpdateAvatarListener {
        void onResult(boolean success, String error);
    }

    /**
     * 点击 最后一个 头像item（加号）
     */
    public interface OnAddListener {
        void onAdd();
    }

    /**
     * Example: if the account portrait equals the ic_pic_girl2 URL, the seventh tile starts
     * checked and mTempAvatar stays empty until a tile is tapped.
     */
    public void showAvatarGrid(Context context, RecyclerView rv, final ImageView imgAvatar, final OnAddListener onAddListener) {
        mTempAvatar = "";
        if (JListKit.isEmpty(mItems)) {
            this.initAvatarList();
        } else {
            // 按当前头像同步选中状态
            String curAvatar = SAccountUtil.getPortraitUrl();
            for (AvatarModifyBean bean : mItems) {
                bean.setChecked(curAvatar.equals(bean.getAvatar()));
            }
        }
        (mAdapter = new CommonRecyclerAdapter<AvatarModifyBean>(R.layout.item_avatar_modify, mItems) {
            @Override
            protected void convert(BaseViewHolder vh, AvatarModifyBean item) {
                ImageView iv = vh.getView(R.id.id_iv_modify_avatar);
                String url = item.getAvatar();
                // Preset items carry a URL and the add tile carries only a drawable id, so an
                // empty URL selects the local resource.
                if (!TextUtils.isEmpty(url)) {
                    GlideStaticUtils.displayCircleImage(url, R.mipmap.ic_dft_avatar, iv);
                } else {
                    iv.setImageResource(item.getAvatarId());
                }
                // The check mark is hidden on the add tile even if its flag were set.
                vh.setVisible(R.id.id_iv_modify_avatar_checked, item.isChecked() && !item.isAdd());
            }
        }).setOnItemClickListener((adapter, view, position) -> {
            // position indexes mItems directly because the adapter was constructed on that same
            // list.
            AvatarModifyBean item = mItems.get(position);
            // 点击加号 回调添加
            if (item.isAdd()) {
                if (onAddListener != null) {
                    onAddListener.onAdd();
                }
            } else {
                // 更新当前头像 => 其它头像 设置为false
                for (AvatarModifyBean mItem : mItems) {
                    mItem.setChecked(false);
                }
                mTempAvatar = item.getAvatar();
                item.setChecked(true);
                // A full refresh is used because the previously checked position is not tracked.
                mAdapter.notifyDataSetChanged();
                // 更新头像
                GlideStaticUtils.displayImage(item.getAvatar(), R.mipmap.ic_dft_avatar, imgAvatar);
            }
        });
        rv.setAdapter(mAdapter);
        // Ten tiles in five columns gives two full rows.
        rv.setLayoutManager(new GridLayoutManager(context, 5));

    }

    private void initAvatarList() {
        // Comparing from the preset side means a missing current portrait simply leaves every
        // preset unchecked.
        String curAvatar = SAccountUtil.getPortraitUrl();
        for (String sysAvatar : SYSTEM_DFT_AVATARS) {
            AvatarModifyBean bean = new AvatarModifyBean(sysAvatar);
            bean.setChecked(sysAvatar.equals(curAvatar));
            mItems.add(bean);
        }
        // + 加号的头像
        mItems.add(new AvatarModifyBean(R.mipmap.ic_modify_avatar_add, true));
    }

    /**
     * After this, getTempAvatar returns null until showAvatarGrid is called again and resets it to
     * an empty string.
     */
    public void release() {
        mAdapter = null;
        mTempAvatar = null;
    }

    /**
     * Returns an empty string when nothing was tapped since the grid was shown, or null after
     * release.
     */
    public String getTempAvatar() {
        return mTempAvatar;
    }
}
