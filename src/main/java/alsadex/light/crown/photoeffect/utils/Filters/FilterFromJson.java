/*
 * Builds a GPUImage filter chain from a JSON file in the app's assets. The constructor only stores
 * a Context and an asset path. createFiltreFromJson reads the file with readAsset and parses it as
 * one JSONObject. It then checks a fixed list of top-level keys, and each key found adds one
 * configured filter to the shared filters list. Filters are added in the order the checks appear
 * in the code, not the order of the keys in the JSON. Nested numbers are narrowed to float (or
 * int) through BigDecimal, while toFloatArray and parsePoints convert arrays and point strings
 * into the forms the filter setters take.
 */
package alsadex.light.crown.photoeffect.utils.Filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsadex.light.crown.photoeffect.R;

/**
 * Holds the asset path, the Context used to open assets and resources, and the list that
 * createFiltreFromJson fills and then wraps in a group.
 */
public class FilterFromJson {
    /**
     * Path relative to the assets folder, handed to AssetManager.open by readAsset when
     * createFiltreFromJson runs.
     */
    public String assetPath;
    /**
     * Filled only by appending and never cleared, so each call to createFiltreFromJson on the same
     * instance adds to the filters left by earlier calls.
     */
    public List<GPUImageFilter> filters=new LinkedList<>();
    /**
     * Needed both for opening assets and for reading the lookupconfigpath string resource that
     * locates lookup bitmaps.
     */
    public Context context;

    // Parses a string like "(x1,y1)(x2,y2)..." into a list of points.
    public final PointF[] parsePoints(String json) {
        // Removes spaces so that inputs such as "(0, 0) (128, 140)" collapse into the same form as
        // "(0,0)(128,140)" before splitting.
        json = json.replace(" ", "");
        // Turns the boundary between two pairs into a comma, so every number ends up separated by
        // a comma. For example, "(0,0)(128,140)(255,255)" becomes "(0,0,128,140,255,255)" and then
        // "0,0,128,140,255,255" once the outer brackets are stripped.
        json = json.replace(")(", ",");
        json = json.replace("(", "");
        json = json.replace(")", "");
        String strPoints[] = json.split(",");
        float points[] = new float[strPoints.length];
        int index = 0;
        for (String str : strPoints) {
            // Any token that is not a number throws NumberFormatException. This includes the
            // single empty token produced by an empty input string. That exception is neither a
            // JSONException nor an IOException, so the catch blocks in createFiltreFromJson do not
            // handle it.
            points[index++] = Float.parseFloat(str);
        }
        // Integer division pairs the values up, and an odd count drops the last one. For example,
        // five numbers yield two points and the fifth value is ignored.
        PointF result[] = new PointF[points.length / 2];
        for (int i = 0; i < result.length; i++) {
            // Even positions become x and odd positions become y. With "0,0,128,140,255,255" this
            // gives the points (0,0), (128,140) and (255,255).
            result[i] = new PointF(points[i * 2], points[i * 2 + 1]);
        }
        return result;
    }

    /**
     * Does no I/O. The asset is read only when createFiltreFromJson is called.
     */
    public FilterFromJson(Context context, String assetPath) {
        this.context=context;
        this.assetPath=assetPath;
    }

    /**
     * Returns an array of the same length as the JSON array, or an empty array for []. getDouble
     * throws JSONException for an element that is not numeric, and that aborts the filter
     * currently being built. For example, [0.1, 0.2] becomes {0.1f, 0.2f}.
     */
    public final float[] toFloatArray(JSONArray array) throws JSONException {
        int size = array.length();
        float filterValues[] = new float[size];
        for (int i = 0; i < size; i++) {
            // BigDecimal.valueOf builds the decimal from the double's Double.toString form, and
            // floatValue then narrows it to float.
            filterValues[i] = BigDecimal.valueOf(array.getDouble(i)).floatValue();
        }
        return filterValues;
    }

    /**
     * Returns the whole asset as UTF-8 text, or null when opening or reading throws an
     * IOException. The stack trace is printed in that case.
     */
    public final String readAsset(String path) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(path);
            // The buffer is sized from the stream's available() count and filled with a single
            // read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // The stream is closed only on the success path. If open or read throws, control jumps
            // straight to the catch block.
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Each recognised top-level key adds exactly one filter. A key whose nested object lacks a
     * parameter falls back to the library default constructor, or leaves that setter uncalled. A
     * JSONException or IOException stops processing at that point, and the group is still returned
     * with every filter added before the failure.
     */
    public GPUImageFilterGroup createFiltreFromJson() {
        // Adds a plain pass-through filter first, so the returned group holds at least one filter
        // even when the JSON contains none of the known keys.
        filters.add(new GPUImageFilter());
        try {
            // If the text is not a JSON object, JSONException skips every key check, and the group
            // holds only the pass-through filter plus anything left from earlier calls.
            JSONObject jsonObject = new JSONObject(readAsset(assetPath));
            {
                // Presence of the key decides whether the filter is used. getJSONObject throws
                // JSONException when the value is not an object, which ends processing of all
                // later keys.
                if (jsonObject.has("BrightnessFilter")) {
                    float brightness;
                    JSONObject object = jsonObject.getJSONObject("BrightnessFilter");
                    if (object.has("brightness")) {
                        brightness = BigDecimal.valueOf(object.getDouble("brightness")).floatValue();
                        filters.add(new GPUImageBrightnessFilter(brightness));
                    } else {
                        filters.add(new GPUImageBrightnessFilter());
                    }
                }

                if (jsonObject.has("ContrastFilter")) {
                    float contrast;
                    JSONObject object = jsonObject.getJSONObject("ContrastFilter");
                    if (object.has("contrast")) {
                        contrast = BigDecimal.valueOf(object.getDouble("contrast")).floatValue();
                        filters.add(new GPUImageContrastFilter(contrast));
                    } else {
                        filters.add(new GPUImageContrastFilter());
                    }
                }

                // Only presence is checked, so any value, such as {} or true, enables the
                // inversion.
                if (jsonObject.has("ColorInvertFilter")) {
                    filters.add(new GPUImageColorInvertFilter());
                }

                if (jsonObject.has("HueFilter")) {
                    float hue;
                    JSONObject object = jsonObject.getJSONObject("HueFilter");
                    if (object.has("hue")) {
                        hue = BigDecimal.valueOf(object.getDouble("hue")).floatValue();
                        filters.add(new GPUImageHueFilter(hue));
                    } else {
                        filters.add(new GPUImageHueFilter());
                    }
                }

                // Like ColorInvertFilter, only the key's presence matters. The value is never
                // read.
                if (jsonObject.has("GrayscaleFilter")) {
                    filters.add(new GPUImageGrayscaleFilter());
                }


                // Uses the nested "intensity" when present, otherwise the sepia filter's default
                // intensity.
                if (jsonObject.has("SepiaFilter")) {
                    float intensity;
                    JSONObject object = jsonObject.getJSONObject("SepiaFilter");
                    if (object.has("intensity")) {
                        intensity = BigDecimal.valueOf(object.getDouble("intensity")).floatValue();
                        filters.add(new GPUImageSepiaFilter(intensity));
                    } else {
                        filters.add(new GPUImageSepiaFilter());
                    }
                }

                if (jsonObject.has("SharpenFilter")) {
                    float sharpness;
                    JSONObject object = jsonObject.getJSONObject("SharpenFilter");
                    if (object.has("sharpness")) {
                        sharpness = BigDecimal.valueOf(object.getDouble("sharpness")).floatValue();
                        filters.add(new GPUImageSharpenFilter(sharpness));
                    } else {
                        filters.add(new GPUImageSharpenFilter());
                    }
                }

                // Each property is optional and applied independently. The kernel array is passed
                // through toFloatArray without checking its length here.
                if (jsonObject.has("3x3ConvolutionFilter")) {
                    JSONObject object = jsonObject.getJSONObject("3x3ConvolutionFilter");
                    GPUImage3x3ConvolutionFilter filter = new GPUImage3x3ConvolutionFilter();
                    if (object.has("convolutionKernel")) {
                        filter.setConvolutionKernel(toFloatArray(object.getJSONArray("convolutionKernel")));
                    }
                    if (object.has("texelWidth"))
                        filter.setTexelWidth(BigDecimal.valueOf(object.getDouble("texelWidth")).floatValue());
                    if (object.has("texelHeight"))
                        filter.setTexelHeight(BigDecimal.valueOf(object.getDouble("texelHeight")).floatValue());
                    // The JSON key "size" feeds setLineSize on the convolution filter.
                    if (object.has("size")) filter.setLineSize(BigDecimal.valueOf(object.getDouble("size")).floatValue());
                    filters.add(filter);
                }

                if (jsonObject.has("SaturationFilter")) {
                    float saturation;
                    JSONObject object = jsonObject.getJSONObject("SaturationFilter");
                    if (object.has("saturation")) {
                        saturation = BigDecimal.valueOf(object.getDouble("saturation")).floatValue();
                        filters.add(new GPUImageSaturationFilter(saturation));
                    } else {
                        filters.add(new GPUImageSaturationFilter());
                    }
                }

                // Each channel is set only when its own key exists, so {"red":1.2} changes red and
                // leaves blue and green at their defaults.
                if (jsonObject.has("RGBFilter")) {
                    JSONObject object = jsonObject.getJSONObject("RGBFilter");
                    GPUImageRGBFilter filter = new GPUImageRGBFilter();
                    if (object.has("red"))
                        filter.setRed(BigDecimal.valueOf(object.getDouble("red")).floatValue());
                    if (object.has("blue"))
                        filter.setBlue(BigDecimal.valueOf(object.getDouble("blue")).floatValue());
                    if (object.has("green"))
                        filter.setGreen(BigDecimal.valueOf(object.getDouble("green")).floatValue());
                    filters.add(filter);
                }

                // The nested "pixel" value goes to setPixel. Without it the filter keeps its
                // default pixel size.
                if (jsonObject.has("PixelationFilter")) {
                    JSONObject object = jsonObject.getJSONObject("PixelationFilter");
                    GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
                    if (object.has("pixel"))
                        filter.setPixel(BigDecimal.valueOf(object.getDouble("pixel")).floatValue());
                    filters.add(filter);
                }

                // Only distanceNormalizationFactor is read from the nested object.
                if (jsonObject.has("BilateralFilter")) {
                    JSONObject object = jsonObject.getJSONObject("BilateralFilter");
                    GPUImageBilateralFilter filter = new GPUImageBilateralFilter();
                    if (object.has("distanceNormalizationFactor"))
                        filter.setDistanceNormalizationFactor(BigDecimal.valueOf(object.getDouble("distanceNormalizationFactor")).floatValue());
                    filters.add(filter);
                }

                // Only fractionalWidthOfAPixel is read from the nested object.
                if (jsonObject.has("HalftoneFilter")) {
                    JSONObject object = jsonObject.getJSONObject("HalftoneFilter");
                    GPUImageHalftoneFilter filter = new GPUImageHalftoneFilter();
                    if (object.has("fractionalWidthOfAPixel"))
                        filter.setFractionalWidthOfAPixel(BigDecimal.valueOf(object.getDouble("fractionalWidthOfAPixel")).floatValue());
                    filters.add(filter);
                }

                if (jsonObject.has("ColorBalanceFilter")) {
                    JSONObject object = jsonObject.getJSONObject("ColorBalanceFilter");
                    GPUImageColorBalanceFilter filter = new GPUImageColorBalanceFilter();
                    // The keys "showdows", "midtones" and "highlights" must each hold a numeric
                    // JSON array, which is converted with toFloatArray.
                    if (object.has("showdows")) filter.setShowdows(toFloatArray(object.getJSONArray("showdows")));
                    if (object.has("midtones")) filter.setMidtones(toFloatArray(object.getJSONArray("midtones")));
                    if (object.has("highlights"))
                        filter.setHighlights(toFloatArray(object.getJSONArray("highlights")));
                    filters.add(filter);
                }

                if (jsonObject.has("FalseColorFilter")) {
                    JSONObject object = jsonObject.getJSONObject("FalseColorFilter");
                    GPUImageFalseColorFilter filter = new GPUImageFalseColorFilter();
                    // The first color is replaced only when all three components exist. For
                    // example, firstRed and firstGreen without firstBlue leave the default first
                    // color untouched.
                    if (object.has("firstRed") && object.has("firstGreen") && object.has("firstBlue"))
                        filter.setFirstColor(new float[]{BigDecimal.valueOf(object.getDouble("firstRed")).floatValue(),
                                BigDecimal.valueOf(object.getDouble("firstGreen")).floatValue(),
                                BigDecimal.valueOf(object.getDouble("firstBlue")).floatValue()});

                    // The same all-three rule applies to the second color, checked separately from
                    // the first.
                    if (object.has("secondRed") && object.has("secondGreen") && object.has("secondBlue"))
                        filter.setSecondColor(new float[]{BigDecimal.valueOf(object.getDouble("secondRed")).floatValue(),
                                BigDecimal.valueOf(object.getDouble("secondGreen")).floatValue(),
                                BigDecimal.valueOf(object.getDouble("secondBlue")).floatValue()});
                    filters.add(filter);
                }

                // Presence alone adds the filter. The value is not inspected.
                if (jsonObject.has("WeakPixelInclusionFilter")) filters.add(new GPUImageWeakPixelInclusionFilter());

                if (jsonObject.has("SwirlFilter")) {
                    JSONObject object = jsonObject.getJSONObject("SwirlFilter");
                    GPUImageSwirlFilter filter = new GPUImageSwirlFilter();
                    // The center is set only when both PointFx and PointFy exist. A lone PointFx
                    // is ignored and the default center stays.
                    if (object.has("PointFx") && object.has("PointFy"))
                        filter.setCenter(new PointF(BigDecimal.valueOf(object.getDouble("PointFx")).floatValue(),
                                BigDecimal.valueOf(object.getDouble("PointFy")).floatValue()));
                    if (object.has("radius"))
                        filter.setRadius(BigDecimal.valueOf(object.getDouble("radius")).floatValue());
                    if (object.has("angle"))
                        filter.setAngle(BigDecimal.valueOf(object.getDouble("angle")).floatValue());
                    filters.add(filter);
                }

                // Reads the same center keys as SwirlFilter, plus radius and refractiveIndex, each
                // optional.
                if (jsonObject.has("SphereRefractionFilter")) {
                    JSONObject object = jsonObject.getJSONObject("SphereRefractionFilter");
                    GPUImageSphereRefractionFilter filter = new GPUImageSphereRefractionFilter();
                    if (object.has("PointFx") && object.has("PointFy"))
                        filter.setCenter(new PointF(BigDecimal.valueOf(object.getDouble("PointFx")).floatValue(),
                                BigDecimal.valueOf(object.getDouble("PointFy")).floatValue()));
                    if (object.has("radius"))
                        filter.setRadius(BigDecimal.valueOf(object.getDouble("radius")).floatValue());
                    if (object.has("refractiveIndex"))
                        filter.setRefractiveIndex(BigDecimal.valueOf(object.getDouble("refractiveIndex")).floatValue());
                    filters.add(filter);
                }

                // Uses the same optional keys as SphereRefractionFilter, with the same
                // both-or-neither rule for the center.
                if (jsonObject.has("GlassSphereFilter")) {
                    JSONObject object = jsonObject.getJSONObject("GlassSphereFilter");
                    GPUImageGlassSphereFilter filter = new GPUImageGlassSphereFilter();
                    if (object.has("PointFx") && object.has("PointFy"))
                        filter.setCenter(new PointF(BigDecimal.valueOf(object.getDouble("PointFx")).floatValue(),
                                BigDecimal.valueOf(object.getDouble("PointFy")).floatValue()));
                    if (object.has("radius"))
                        filter.setRadius(BigDecimal.valueOf(object.getDouble("radius")).floatValue());
                    if (object.has("refractiveIndex"))
                        filter.setRefractiveIndex(BigDecimal.valueOf(object.getDouble("refractiveIndex")).floatValue());
                    filters.add(filter);
                }

                // Presence alone adds the filter.
                if (jsonObject.has("NonMaximumSuppressionFilter")) filters.add(new GPUImageNonMaximumSuppressionFilter());

                if (jsonObject.has("LaplacianFilter")) {
                    // Its contents are never read, but the value must still be a JSON object, or
                    // getJSONObject throws and ends processing of later keys.
                    JSONObject object = jsonObject.getJSONObject("LaplacianFilter");
                    filters.add(new GPUImageLaplacianFilter());
                }

                // Center, radius and scale are each optional. The center again needs both PointFx
                // and PointFy.
                if (jsonObject.has("BulgeDistortionFilter")) {
                    JSONObject object = jsonObject.getJSONObject("BulgeDistortionFilter");
                    GPUImageBulgeDistortionFilter filter = new GPUImageBulgeDistortionFilter();
                    if (object.has("PointFx") && object.has("PointFy"))
                        filter.setCenter(new PointF(BigDecimal.valueOf(object.getDouble("PointFx")).floatValue(),
                                BigDecimal.valueOf(object.getDouble("PointFy")).floatValue()));
                    if (object.has("radius"))
                        filter.setRadius(BigDecimal.valueOf(object.getDouble("radius")).floatValue());
                    if (object.has("scale"))
                        filter.setScale(BigDecimal.valueOf(object.getDouble("scale")).floatValue());
                    filters.add(filter);
                }

                // Presence alone adds the filter. Any value is accepted.
                if (jsonObject.has("SmoothToonFilter")) filters.add(new GPUImageSmoothToonFilter());

                if (jsonObject.has("ToonFilter")) {
                    JSONObject object = jsonObject.getJSONObject("ToonFilter");
                    GPUImageToonFilter filter = new GPUImageToonFilter();
                    // threshold and quantizationLevels are both read as floats and applied
                    // independently.
                    if (object.has("threshold"))
                        filter.setThreshold(BigDecimal.valueOf(object.getDouble("threshold")).floatValue());
                    if (object.has("quantizationLevels"))
                        filter.setQuantizationLevels(BigDecimal.valueOf(object.getDouble("quantizationLevels")).floatValue());
                    filters.add(filter);
                }

                if (jsonObject.has("RGBDilationFilter")) {
                    JSONObject object = jsonObject.getJSONObject("RGBDilationFilter");
                    int radius;
                    if (object.has("radius")) {
                        // The radius is read as a double and truncated toward zero by intValue, so
                        // 2.9 becomes 2 and -1.5 becomes -1.
                        radius = BigDecimal.valueOf(object.getDouble("radius")).intValue();
                        filters.add(new GPUImageRGBDilationFilter(radius));
                    } else filters.add(new GPUImageRGBDilationFilter());
                }

                if (jsonObject.has("KuwaharaFilter")) {
                    JSONObject object = jsonObject.getJSONObject("KuwaharaFilter");
                    GPUImageKuwaharaFilter filter = new GPUImageKuwaharaFilter();
                    // Applies the same truncation to the Kuwahara radius. A value of 3.7 yields a
                    // radius of 3.
                    if (object.has("radius")) filter.setRadius(BigDecimal.valueOf(object.getDouble("radius")).intValue());
                    filters.add(filter);
                }

                if (jsonObject.has("DilationFilter")) {
                    JSONObject object = jsonObject.getJSONObject("DilationFilter");
                    int radius;
                    // Uses the same truncating conversion as RGBDilationFilter, and the default
                    // constructor when "radius" is absent.
                    if (object.has("radius")) {
                        radius = BigDecimal.valueOf(object.getDouble("radius")).intValue();
                        filters.add(new GPUImageDilationFilter(radius));
                    } else filters.add(new GPUImageDilationFilter());
                }

                if (jsonObject.has("BoxBlurFilter")) {
                    JSONObject object = jsonObject.getJSONObject("BoxBlurFilter");
                    int radius;
                    // Uses the same truncating radius conversion. A value of 4.2 builds a box blur
                    // with radius 4.
                    if (object.has("radius")) {
                        radius = BigDecimal.valueOf(object.getDouble("radius")).intValue();
                        filters.add(new GPUImageBoxBlurFilter(radius));
                    } else filters.add(new GPUImageBoxBlurFilter());
                }

                if (jsonObject.has("CrosshatchFilter")) {
                    JSONObject object = jsonObject.getJSONObject("CrosshatchFilter");
                    GPUImageCrosshatchFilter filter = new GPUImageCrosshatchFilter();
                    // Spacing and line width are optional and set independently.
                    if (object.has("crossHatchSpacing"))
                        filter.setCrossHatchSpacing(BigDecimal.valueOf(object.getDouble("crossHatchSpacing")).floatValue());
                    if (object.has("lineWidth"))
                        filter.setLineWidth(BigDecimal.valueOf(object.getDouble("lineWidth")).floatValue());
                    filters.add(filter);
                }

                if (jsonObject.has("GaussianBlurFilter")) {
                    JSONObject object = jsonObject.getJSONObject("GaussianBlurFilter");
                    GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
                    // Without "blurSize" the Gaussian blur keeps its default size.
                    if (object.has("blurSize"))
                        filter.setBlurSize(BigDecimal.valueOf(object.getDouble("blurSize")).floatValue());
                    filters.add(filter);
                }

                if (jsonObject.has("WhiteBalanceFilter")) {
                    JSONObject object = jsonObject.getJSONObject("WhiteBalanceFilter");
                    GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
                    // Temperature and tint are each optional floats.
                    if (object.has("temperature"))
                        filter.setTemperature(BigDecimal.valueOf(object.getDouble("temperature")).floatValue());
                    if (object.has("tint")) filter.setTint(BigDecimal.valueOf(object.getDouble("tint")).floatValue());
                    filters.add(filter);
                }

                if (jsonObject.has("ToneCurveFilter")) {
                    JSONObject object = jsonObject.getJSONObject("ToneCurveFilter");
                    GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                    // Each channel value is a point string such as "(0,0)(255,255)", converted by
                    // parsePoints. "Rgb" sets the composite curve, and "R", "G" and "B" set the
                    // single channels.
                    if (object.has("Rgb")) filter.setRgbCompositeControlPoints(parsePoints(object.getString("Rgb")));
                    if (object.has("R")) filter.setRedControlPoints(parsePoints(object.getString("R")));
                    if (object.has("G")) filter.setGreenControlPoints(parsePoints(object.getString("G")));
                    if (object.has("B")) filter.setBlueControlPoints(parsePoints(object.getString("B")));
                    filters.add(filter);
                }

                if (jsonObject.has("LookupFilter")) {
                    JSONObject object = jsonObject.getJSONObject("LookupFilter");
                    GPUImageLookupFilter filter = new GPUImageLookupFilter();
                    // The intensity is applied before the bitmap, and the two keys are independent
                    // of each other.
                    if (object.has("intensity"))
                        filter.setIntensity(BigDecimal.valueOf(object.getDouble("intensity")).floatValue());
                    if (object.has("bitmap")) {
                        String bitmap = object.getString("bitmap");
                        // The "bitmap" value names a file inside the assets folder given by the
                        // lookupconfigpath string resource, joined with "/". A missing file throws
                        // IOException, which is caught below and ends processing of the remaining
                        // keys.
                        InputStream stream = context.getAssets().open(context.getString(R.string.lookupconfigpath) + "/" + bitmap);
                        // BitmapFactory.decodeStream returns null when the data cannot be decoded,
                        // and that null is what setBitmap receives.
                        Bitmap bitmp = BitmapFactory.decodeStream(stream);
                        stream.close();
                        filter.setBitmap(bitmp);
                    }
                    filters.add(filter);
                }

                // beautyLevel and brightLevel are optional floats. This filter type is used
                // without an import, so it is resolved from the class's own package.
                if (jsonObject.has("BeautyFilter")) {
                    JSONObject object = jsonObject.getJSONObject("BeautyFilter");
                    GPUImageBeautyFilter filter = new GPUImageBeautyFilter();
                    if (object.has("beautyLevel"))
                        filter.setBeautyLevel(BigDecimal.valueOf(object.getDouble("beautyLevel")).floatValue());
                    if (object.has("brightLevel"))
                        filter.setBrightLevel(BigDecimal.valueOf(object.getDouble("brightLevel")).floatValue());
                    filters.add(filter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Wraps the whole shared list, including any filters left by earlier calls on this
        // instance, in a single group that applies them in list order.
        return new GPUImageFilterGroup(filters);
    }
}
