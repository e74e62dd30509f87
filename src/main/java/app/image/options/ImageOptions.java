/*
 * Collects image display settings and turns them into Glide request options for a RequestBuilder.
 * Setters return this so calls can be chained. applyTo reads the getters and builds one
 * RequestOptions with placeholder, error, animation, disk cache and a transformation chain, then
 * keeps it in a field. Later applyTo calls reuse that cached object, so a setting changed after
 * the first call takes effect only for the cross-fade, which is applied fresh each time.
 */
package app.image.options;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageOptions {

    private int errorRes;
    private int placeholderRes;

    private int roundedRadius;

    /**
     * Used for rounded corners; if it is null, applyTo falls back to the two-argument rounded
     * corners constructor.
     */
    private RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;

    private boolean circleCrop;

    private boolean fitCenter;

    private boolean centerCrop;

    private boolean blur;

    private int blurRadius;

    private boolean animate = true;

    private boolean crossFade;

    private boolean diskCacheAll = true;

    /**
     * Built by the first applyTo and kept for every later call.
     */
    private RequestOptions requestOptions;

    public ImageOptions setError(int errorRes){
        this.errorRes = errorRes;
        return this;
    }

    /**
     * Drops null entries while keeping argument order, which is the order Glide runs them in.
     * Returns null when nothing remains, so applyTo can skip transform.
     */
    private MultiTransformation buildTransformations(Transformation... list){
        List<Transformation> valid = new ArrayList<>();
        for(int i = 0; i < list.length; i++){
            if(list[i] != null){
                valid.add(list[i]);
            }
        }
        if(valid.isEmpty()){
            return null;
        }
        return new MultiTransformation(valid);
    }

    public RequestBuilder applyTo(RequestBuilder target){
        // Set outside the cached block, so a 600 ms cross-fade follows the current flag on each
        // call.
        if(isCrossFade()){
            target.transition(DrawableTransitionOptions.withCrossFade(600));
        }
        if(this.requestOptions == null){
            requestOptions = new RequestOptions();
            // Zero, the field default, means no placeholder, because only positive resource ids
            // are set; the same holds for the error drawable.
            if(getPlaceholder() > 0){
                requestOptions.placeholder(getPlaceholder());
            }
            if(getError() > 0){
                requestOptions.error(getError());
            }
            // The pool is enabled only when animate is false, so with the default true it stays
            // off.
            requestOptions.useAnimationPool(!isAnimate());
            // The default true gives AUTOMATIC; false turns disk caching off.
            requestOptions.diskCacheStrategy(isDiskCacheAll() ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);

            // Fit center takes precedence over center crop, circle crop over rounded corners.
            FitCenter jwCenterCrop = (isFitCenter() ? new FitCenter(): null);
            CenterCrop wCenterCrop = (!isFitCenter() && isCenterCrop() ? new CenterCrop() : null);

            CircleCrop circleCrop = (isCircleCrop() ? new CircleCrop() : null);
            RoundedCornersTransformation roundedCornersTransformation = null;
            // With circleCrop true and a radius of 8, only CircleCrop is added and the radius is
            // ignored.
            if(!isCircleCrop() && getRoundedRadius() > 0){
                RoundedCornersTransformation.CornerType type = getCornerType();
                roundedCornersTransformation = type != null ? new RoundedCornersTransformation(getRoundedRadius(), 0, type) : new RoundedCornersTransformation(getRoundedRadius(), 0);
            }
            // blurRadius and blur are independent, so both can add a blur step, with the
            // radius-based one first.
            BlurTransformation blurTransformation = getBlurRadius() > 0 ? new BlurTransformation(getBlurRadius()) : null;
            jp.wasabeef.glide.transformations.SupportRSBlurTransformation blurEffect = isBlur() ? new jp.wasabeef.glide.transformations.SupportRSBlurTransformation() : null;
            // The order is crop or fit, then circle or rounded corners, then blur; fitCenter and
            // centerCrop both true yield just FitCenter in the first slot.
            MultiTransformation transformations = buildTransformations(jwCenterCrop, wCenterCrop, circleCrop, roundedCornersTransformation, blurTransformation, blurEffect);
            if(transformations != null){
                requestOptions.transform(transformations);
            }
        }
        return target.apply(requestOptions);
    }

    public ImageOptions setPlaceholder(int placeholderRes){
        this.placeholderRes = placeholderRes;
        return this;
    }

    public int getError() {
        return errorRes;
    }

    public int getPlaceholder() {
        return placeholderRes;
    }

    public RoundedCornersTransformation.CornerType getCornerType() {
        return cornerType;
    }

    public ImageOptions setRoundedRadius(int radius){
        this.roundedRadius = radius;
        return this;
    }

    public int getRoundedRadius() {
        return roundedRadius;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public boolean isBlur() {
        return blur;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isDiskCacheAll() {
        return diskCacheAll;
    }

    public boolean isAnimate() {
        return animate;
    }
}
