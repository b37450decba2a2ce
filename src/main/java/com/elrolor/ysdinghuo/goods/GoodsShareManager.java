/*
 * Builds a bottom popup for sharing one goods item, either as a QR code or as a link. newManager
 * inflates and wires the whole view at once, and setData supplies the GoodsBean. show creates the
 * popup on first use, refreshes the name, phone and QR image from the current bean, then displays
 * it. setData must come before show, because refreshView and the share clicks read goodsBean. A
 * tab switches the QR image between the goods URL and the shop URL, and a radio group swaps the
 * code panel with the link panel. The save button snapshots the code area into the device's
 * images, and each share row builds a URL-type ShareBean for its service.
 */
package com.elrolor.ysdinghuo.goods;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.share.ShareService;
import com.elrolor.ysdhlibrary.share.entity.ShareBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.AnalyzeTabView;
import com.elrolor.yunshllibrary.utils.BitmapUtil;
import com.elrolor.yunshllibrary.utils.ZxingUtils;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import org.xutils.common.util.DensityUtil;

public class GoodsShareManager {
    private Activity context;
    private View view;
    private RadioGroup radioGroup;
    /**
     * Records the selected panel: 1 for code, 2 for link. It is set only by the radio group
     * listener, so it stays 0 until the user changes the selection.
     */
    private int shareType;
    private RadioButton buttonShareCode;

    private RadioButton buttonShareUrl;
    private LinearLayout layoutShareUrl;


    private TextView textViewGoodsName;
    private TextView textViewContactPhone;
    private LinearLayout layoutShareToQQ;
    private LinearLayout layoutShareToWX;
    private LinearLayout layoutShareToWXFC;

    private AnalyzeTabView tabViewCodeType;
    private ImageView imageViewCode;
    private TextView textViewCodeExplain;
    private TextView textViewSaveCode;

    private LinearLayout layoutShareCode;
    private LinearLayout layoutCodeArea;



    /**
     * Set through setData. The share clicks read it directly, so it must be non-null before the
     * popup is shown.
     */
    private GoodsBean goodsBean;



    /**
     * Created lazily by show and null before that, which is why each dismiss call checks it first.
     */
    private ElroLorPopupWinow popupWinow;

    public static GoodsShareManager newManager(Activity context) {
        return new GoodsShareManager(context);
    }

    /**
     * Instances come only from newManager. initView runs here, so all views and listeners exist
     * before setData or show is called.
     */
    private GoodsShareManager(Activity context) {
        this.context = context;
        initView();
    }

    private void setContext(Activity context) {
        this.context = context;
    }

    public GoodsShareManager setData(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
        return this;
    }

    private void initView() {
        // Inflated without a parent; the popup created in show supplies the size, full width and
        // wrap-content height.
        view = LayoutInflater.from(context).inflate(R.layout.view_popup_goods_share, null);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg_share_by_status);
        buttonShareCode = (RadioButton) view.findViewById(R.id.rb_share_code);
        buttonShareUrl = (RadioButton) view.findViewById(R.id.rb_share_url);
        layoutShareUrl = (LinearLayout) view.findViewById(R.id.ll_share_url);
        textViewGoodsName = (TextView) view.findViewById(R.id.tv_share_title);
        textViewContactPhone = (TextView) view.findViewById(R.id.tv_phone);
        layoutShareToQQ = (LinearLayout) view.findViewById(R.id.ll_share_to_qq);
        layoutShareToWX = (LinearLayout) view.findViewById(R.id.ll_share_to_winxin);
        layoutShareToWXFC = (LinearLayout) view.findViewById(R.id.ll_share_to_winxinpy);
        tabViewCodeType = (AnalyzeTabView) view.findViewById(R.id.atv_code_type);
        imageViewCode = (ImageView) view.findViewById(R.id.iv_code);
        textViewCodeExplain = (TextView) view.findViewById(R.id.tv_code_explain);
        textViewSaveCode = (TextView) view.findViewById(R.id.tv_save_code);
        layoutShareCode = (LinearLayout) view.findViewById(R.id.ll_share_code);
        layoutCodeArea = (LinearLayout) view.findViewById(R.id.ll_code_area);

        // Tab positions follow the order of the labels: 0 is the goods QR code and 1 is the shop
        // QR code.
        tabViewCodeType.setData(new String[]{"商品二维码", "店铺二维码"});
        tabViewCodeType.setOnTabClickListener(new AnalyzeTabView.OnTabClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 0) {
                    setGoodsCodeView();
                } else if (position == 1) {
                    setCompanyCodeView();
                }
            }
        });
        // User info is read once, when the view is built. Every share row prefixes the message
        // with the company name, or uses the plain sentence when there is no user info.
        final UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();


        textViewSaveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old drawing cache is dropped first so the snapshot shows the QR code
                // currently displayed, not an earlier cached drawing.
                layoutCodeArea.destroyDrawingCache();
                Bitmap bitmapShare = convertViewToBitmap(layoutCodeArea);
                // insertImage returns null on failure, which leads to the retry toast. The popup
                // is dismissed in both cases.
                String result = BitmapUtil.insertImage(context.getContentResolver(), bitmapShare, null, null);
                if (result != null) {
                    ToastManager.getInstance().showToast("保存二维码成功");
                } else {
                    ToastManager.getInstance().showToast("保存失败，请重试!");
                }
                if (popupWinow != null) {
                    popupWinow.dismiss();
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each branch acts only when its panel is not already visible, so picking the same
                // option again changes nothing. Otherwise it swaps the highlight color, the
                // visible panel and shareType.
                if (i == R.id.rb_share_url) {
                    if (layoutShareUrl.getVisibility() != View.VISIBLE) {
                        buttonShareUrl.setTextColor(Color.parseColor("#20ade5"));
                        buttonShareCode.setTextColor(Color.parseColor("#4a4a4a"));
                        layoutShareCode.setVisibility(View.GONE);
                        layoutShareUrl.setVisibility(View.VISIBLE);
                        shareType = 2;
                    }
                } else if (i == R.id.rb_share_code) {
                    if (layoutShareCode.getVisibility() != View.VISIBLE) {
                        buttonShareCode.setTextColor(Color.parseColor("#20ade5"));
                        buttonShareUrl.setTextColor(Color.parseColor("#4a4a4a"));
                        layoutShareCode.setVisibility(View.VISIBLE);
                        layoutShareUrl.setVisibility(View.GONE);
                        shareType = 1;
                    }
                }
            }

        });
        layoutShareToQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareBean shareBean = new ShareBean();
                shareBean.type = ShareBean.Type.TYPE_URL;
                shareBean.img_ = goodsBean.getMain_img_();

                shareBean.title_ = goodsBean.getName_();
                if(userInfoBean != null) {
                    shareBean.content_ = userInfoBean.getCompany_name_() + "有一个不错的商品，赶快来看一下。";
                }else{
                    shareBean.content_ = "有一个不错的商品，赶快来看一下。";
                }
                shareBean.url_ = goodsBean.getGoodsUrl();
                // This is the only share that reports success or failure through a callback. The
                // popup is dismissed right after the share starts, without waiting for the result.
                YSSDK.getService(ShareService.class).shareToQQ(context, shareBean, new YRequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastManager.getInstance().showToast("分享成功");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastManager.getInstance().showToast(message);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                if (popupWinow != null) {
                    popupWinow.dismiss();
                }
            }
        });
        layoutShareToWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareBean shareBean = new ShareBean();
                shareBean.type = ShareBean.Type.TYPE_URL;
                shareBean.img_ = goodsBean.getMain_img_();

                shareBean.title_ = goodsBean.getName_();
                if(userInfoBean != null) {
                    shareBean.content_ = userInfoBean.getCompany_name_() + "有一个不错的商品，赶快来看一下。";
                }else{
                    shareBean.content_ = "有一个不错的商品，赶快来看一下。";
                }
                shareBean.url_ = goodsBean.getGoodsUrl();
                // No callback is passed, and unlike the QQ row this row leaves the popup open.
                YSSDK.getService(ShareService.class).shareToWX(shareBean, null);
            }
        });
        layoutShareToWXFC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareBean shareBean = new ShareBean();
                shareBean.type = ShareBean.Type.TYPE_URL;
                shareBean.img_ = goodsBean.getMain_img_();

                shareBean.title_ = goodsBean.getName_();
                if(userInfoBean != null) {
                    shareBean.content_ = userInfoBean.getCompany_name_() + "有一个不错的商品，赶快来看一下。";
                }else{
                    shareBean.content_ = "有一个不错的商品，赶快来看一下。";
                }
                shareBean.url_ = goodsBean.getGoodsUrl();
                // Same message as the other rows, sent through the shareToWXPY service with no
                // callback; the popup stays open.
                YSSDK.getService(ShareService.class).shareToWXPY(shareBean, null);
            }
        });
    }

    private void setGoodsCodeView() {
        // With no bean or no image view, the method returns and the current image and text stay
        // unchanged.
        if (goodsBean == null || imageViewCode == null) {
            return;
        }
        // The QR image encodes the goods URL at 150dp square converted to pixels, for example
        // 300×300 px on a screen of density 2.
        Bitmap bitmapCode = ZxingUtils.createQRImage(goodsBean.getGoodsUrl(), DensityUtil.dip2px(150), DensityUtil.dip2px(150));
        imageViewCode.setImageBitmap(bitmapCode);
        textViewCodeExplain.setText("扫一扫浏览商品详情");
    }

    private void setCompanyCodeView() {
        if (goodsBean == null || imageViewCode == null) {
            return;
        }
        // Same size as the goods code, but it encodes the shop URL instead.
        Bitmap bitmapCode = ZxingUtils.createQRImage(goodsBean.getShopUrl(), DensityUtil.dip2px(150), DensityUtil.dip2px(150));
        imageViewCode.setImageBitmap(bitmapCode);
        textViewCodeExplain.setText("扫一扫，进入店铺，浏览所有上架商品");
    }

    /**
     * 将显示的控件转成bitmap
     */

    public static Bitmap convertViewToBitmap(View snapshotView) {
        // UNSPECIFIED specs let the view measure at its natural size. It is then laid out at that
        // size so the drawing cache captures the whole code area. The bitmap returned is the
        // view's own drawing cache.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        snapshotView.measure(width, height);

        snapshotView.layout(0, 0, snapshotView.getMeasuredWidth(), snapshotView.getMeasuredHeight());
        snapshotView.buildDrawingCache();
        return snapshotView.getDrawingCache();

    }


    public void show(View parentView) {
        if (popupWinow == null) {
            // Built once and reused on later show calls, together with its inflated content view
            // and the tab state.
            popupWinow = new ElroLorPopupWinow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWinow.setCommonConfig(context, ElroLorPopupWinow.AnimaDirect.DIRECT_BOTTOM_TOP);
        }
        // Refreshed before every show so the popup reflects the bean from the latest setData.
        refreshView();
        popupWinow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private void refreshView() {
        if (goodsBean == null) {
            return;
        }
        textViewGoodsName.setText(goodsBean.getName_());
        // The phone text is cleared first so an old number does not remain when there is no user
        // info.
        textViewContactPhone.setText("");
        // The QR image follows the current tab, so showing the popup again keeps the code type the
        // user last picked.
        if (tabViewCodeType.getCurrentPosition() == 0) {
            setGoodsCodeView();
        } else {
            setCompanyCodeView();
        }
        UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null) {
            textViewContactPhone.setText(userInfoBean.getCompanyLinkPhone());
        }
    }
}
