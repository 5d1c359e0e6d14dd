/*
 * Describes a set of placed images as a list of IMAGEBean records, each carrying an identifier, a
 * source url, a size and position, and optionally a bitmap and a layout. Bitmaps and layout
 * parameters are kept in stored form: the bitmap as bytes produced by AISPreference, the layout as
 * a RelativeLayoutParams copy, so each getter rebuilds a fresh object from that stored form.
 */
package alsadex.light.crown.photoeffect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.io.Serializable;
import java.util.List;

import alsadex.light.crown.photoeffect.Preferences.AISPreference;

public class ChildViewData {

    public List<IMAGEBean> IMAGE;

    /**
     * Serializable, unlike the enclosing ChildViewData, so single beans can be written out on
     * their own.
     */
    public static class IMAGEBean implements Serializable {
        public static final long serialVersionUID = 1L;

        public String SRNO;
        public String url;
        public int WIDTH;
        public int HEIGHT;
        public int X;
        public int Y;
        public RelativeLayoutParams layoutParams;
        public byte[] bitmapData;


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSRNO() {
            return SRNO;
        }

        public void setSRNO(String SRNO) {
            this.SRNO = SRNO;
        }

        public int getWIDTH() {
            return WIDTH;
        }

        public void setWIDTH(int WIDTH) {
            this.WIDTH = WIDTH;
        }

        public int getHEIGHT() {
            return HEIGHT;
        }

        public void setHEIGHT(int HEIGHT) {
            this.HEIGHT = HEIGHT;
        }

        public int getX() {
            return X;
        }

        public void setX(int x) {
            X = x;
        }

        public int getY() {
            return Y;
        }

        public void setY(int y) {
            Y = y;
        }

        /**
         * Stores only the bytes returned by AISPreference; the Bitmap itself is not kept, so later
         * changes to b are not seen here.
         */
        public void setBitmap(Context context, Bitmap b) {
            bitmapData = AISPreference.getInstance(context).serializeBitmap(b);
        }

        public Bitmap getBitmap(Context context) {
            if (bitmapData == null) {
                return null;
            }
            return AISPreference.getInstance(context).deserializeBitmap(bitmapData);
        }

        /**
         * Returns a new LayoutParams on each call, so edits to the returned object are lost unless
         * passed back through setParams; returns null while no snapshot is stored.
         */
        public RelativeLayout.LayoutParams getParams() {
            if (layoutParams == null) {
                return null;
            }
            return layoutParams.getLayoutParams();
        }

        public void setParams(RelativeLayout.LayoutParams params) {

            layoutParams = new RelativeLayoutParams();
            layoutParams.setLayoutParams(params);
        }
    }

    public List<IMAGEBean> getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(List<IMAGEBean> IMAGE) {
        this.IMAGE = IMAGE;
    }

    /**
     * Starter bean that is 100 by 100 at (100, 100) with the given url and no SRNO, bitmap or
     * layout.
     */
    public static IMAGEBean getDefaultChildView(String clipArtUrl) {
        IMAGEBean bean = new IMAGEBean();
        bean.setWIDTH(100);
        bean.setHEIGHT(100);
        bean.setX(100);
        bean.setY(100);
        bean.setUrl(clipArtUrl);
        return bean;
    }
}
