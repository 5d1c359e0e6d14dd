/*
 * A positioned photo slot that shows a plus icon until a picture is chosen, then swaps the icon
 * for a GestureImageview drawn in matrix mode. setImageBeanEntity sizes and places the slot from
 * an IMAGEBean and shows any bitmap the bean already holds. setImage loads a picture from a URI
 * with Universal Image Loader, shows it and writes it back into the same bean. Clicks on the icon
 * and double taps on the picture go to the ZoomLayoutListner. A listener must be set before those
 * events can happen, and a bean must be set before a load completes.
 */
package alsadex.light.crown.photoeffect.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.utils.ChildViewData;
import alsadex.light.crown.photoeffect.utils.Utils;

public class ZoomLayout extends RelativeLayout implements Serializable {
    public static final long serialVersionUID = 1;
    /**
     * Holds this same layout so the inner listener classes can hand it to onImagePick.
     */
    public RelativeLayout container = this;
    public Context context;
    public ChildViewData.IMAGEBean imageBean;
    public Bitmap image;
    public ImageView ivPick;
    public GestureImageview zoomimageVew;
    public ZoomLayoutListner zoomLayoutListner;
    public Utils utils;

    public ZoomLayout(Context context) {
        super(context);
        this.context = context;
        // The slot fills its parent until setImageBeanEntity replaces these params.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        this.zoomimageVew = new GestureImageview(context);
        this.zoomimageVew.setScaleType(ImageView.ScaleType.MATRIX);
        this.zoomimageVew.setVisibility(View.GONE);
        // The zoom view shares this params object, so it keeps filling the slot after
        // setImageBeanEntity gives the slot its own params.
        this.zoomimageVew.setLayoutParams(layoutParams);
        this.zoomimageVew.onDoubleTapListner(new GestureImageview.onDoubleTap() {
            public void gettouchEvent() {
            }

            public void getDoubleTapEvent() {
                // Passes this layout's view id so the listener can tell which slot was
                // double-tapped.
                ZoomLayout.this.zoomLayoutListner.onDoubleTapped(ZoomLayout.this.getId());
            }
        });
        this.ivPick = new ImageView(context);
        this.ivPick.setImageResource(R.drawable.ic_plus);
        this.ivPick.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ZoomLayout.this.zoomLayoutListner.onImagePick(ZoomLayout.this.container);
            }
        });
        // The children are added after a short delay, and the icon is sized from the slot's width
        // at that moment: an 800-pixel-wide slot gives a 100 by 100 icon.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ZoomLayout.this.ivPick.setLayoutParams(new LayoutParams(ZoomLayout.this.getWidth() / 8, ZoomLayout.this.getWidth() / 8));
                // The zoom view is added first, so the icon is drawn above it.
                ZoomLayout.this.addView(ZoomLayout.this.zoomimageVew);
                ZoomLayout.this.addView(ZoomLayout.this.ivPick);
            }
        }, 100);
        // Centres the plus icon.
        setGravity(Gravity.CENTER);
    }

    public Bitmap getImage() {
        return this.image;
    }

    public void setImage(Uri uri) {
        // The failure, start and cancel callbacks do nothing, so if a load fails the plus icon
        // stays shown.
        ImageLoader.getInstance().loadImage(uri.toString(), new ImageLoadingListener() {
            public void onLoadingFailed(String str, View view, FailReason failReason) {
            }

            public void onLoadingStarted(String str, View view) {
            }

            public void onLoadingCancelled(String str, View view) {
            }

            public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                ZoomLayout.this.image = bitmap;
                // The view changes are posted to the zoom view's message queue instead of being
                // run inside the callback.
                ZoomLayout.this.zoomimageVew.post(new Runnable() {
                    public void run() {
                        ZoomLayout.this.ivPick.setVisibility(View.GONE);
                        ZoomLayout.this.zoomimageVew.setVisibility(View.VISIBLE);
                        ZoomLayout.this.zoomimageVew.setImageBitmap(ZoomLayout.this.image, true);
                        // Writes the picture back into the bean stored by setImageBeanEntity, so
                        // that bean must already be set.
                        ZoomLayout.this.imageBean.setBitmap(ZoomLayout.this.context, ZoomLayout.this.image);
                    }
                });
            }
        });
    }

    public ChildViewData.IMAGEBean getImageBeanEntity() {
        return this.imageBean;
    }

    public void setImageBeanEntity(ChildViewData.IMAGEBean imageBean) {
        this.imageBean = imageBean;
        int width = imageBean.getWIDTH();
        int height = imageBean.getHEIGHT();
        int x = imageBean.getX();
        int y = imageBean.getY();
        // WRAP_CONTENT is immediately replaced by the bean's exact width and height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        // The bean's x and y become left and top margins in the slot's RelativeLayout params.
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        setLayoutParams(layoutParams);
        invalidate();
        final Bitmap bitmap = this.imageBean.getBitmap(this.context);
        if (bitmap != null) {
            this.zoomimageVew.setScaleType(ImageView.ScaleType.MATRIX);
            // A bitmap already held by the bean is shown after half a second; if the bean has
            // none, the plus icon stays visible.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ZoomLayout.this.ivPick.setVisibility(View.GONE);
                    ZoomLayout.this.zoomimageVew.setVisibility(View.VISIBLE);
                    ZoomLayout.this.zoomimageVew.setImageBitmap(bitmap, true);
                }
            }, 500);
        }
    }

    public void setOnZoomLayoutListner(ZoomLayoutListner listener) {
        this.zoomLayoutListner = listener;
    }

    /**
     * Receives the slot's view id on a double tap, and the slot itself when its plus icon is
     * clicked.
     */
    public interface ZoomLayoutListner {
        void onDoubleTapped(int i);

        void onImagePick(View view);
    }
}
