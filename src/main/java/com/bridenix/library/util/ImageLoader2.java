/*
 * Wraps Glide image requests behind one shared instance. The url-loading methods first check the
 * Context, or the Activity state for the Activity variants, log through LogUtil.info and return
 * without a request when the check fails. Otherwise each builds a Glide request with its own
 * placeholder, error image, disk cache strategy and transformations, and sends it into an
 * ImageView, a custom target or a callback. Results not shown straight in a view come back through
 * OnImageLoadListener or ResultCallback. The cache methods clear Glide's memory cache on the
 * calling thread and its disk cache on a new thread.
 */
package com.bridenix.library.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bridenix.library.R;

import java.math.BigDecimal;

public class ImageLoader2 {
	private String logTag = ImageLoader2.class.getSimpleName();
	private static ImageLoader2 instance;

	/**
	 * Creates the instance lazily on the first call and returns that object from then on.
	 */
	public static ImageLoader2 getInstance() {
		if (instance == null) {
			instance = new ImageLoader2();
		}
		return instance;
	}

	public void displayImage(Context context, String url, ImageView imageView) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		// No placeholder is shown while loading; only a failed load falls back to the app logo.
		Glide.with(context).load(url).error(R.mipmap.app_logo).into(imageView);
	}

	/**
	 * 根据图片的宽度等比例自动加载
	 */
	public void displayImageWithWidth(final Context context, final int displayWidth, String url,
									  final ImageView imageView, final OnImageLoadListener listener) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		// Loads into a plain bitmap target rather than the view, so the view's size can be set
		// from the decoded image first.
		Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
				int height = resource.getHeight();
				int width = resource.getWidth();
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				lp.width = displayWidth;
				// The scale is displayWidth over the bitmap width, rounded to 2 decimals with
				// BigDecimal rounding mode 4 (half up), then multiplied by the height and
				// truncated; e.g. displayWidth 500 on a 1080x1920 bitmap gives 0.46296, rounded to
				// 0.46, so the height becomes 883 rather than about 889.
				lp.height = (int) (height * (new BigDecimal(displayWidth).divide(new BigDecimal(width),2, 4).doubleValue()));
				imageView.setLayoutParams(lp);
				imageView.setImageBitmap(resource);
				if (listener != null) {
					listener.onSuccess(resource);
				}
			}
		});
	}

	public interface OnImageLoadListener {
		void onSuccess(Bitmap bitmap);

		void onFailure();
	}

	public void loadBitmap(Context context, String url, final OnImageLoadListener listener) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		// override makes Glide decode for a 700 by 990 target instead of the original size; the
		// bitmap goes only to the listener, never to a view.
		Glide.with(context).load(url).asBitmap().override(700, 990).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
				if (listener != null) {
					listener.onSuccess(resource);
				}
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				if (listener != null) {
					listener.onFailure();
				}
			}
		});

	}

	public void displayProductImage(Context context, String url, ImageView imageView) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		Glide.with(context).load(url).placeholder(R.mipmap.product_default).into(imageView);
	}

	public void displayImageSourceCache(Context context, String url, ImageView imageView, int defaultResId) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		// SOURCE keeps the original downloaded data in the disk cache, so later requests for other
		// sizes of the same url skip the download; defaultResId is both placeholder and error
		// image.
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(defaultResId).placeholder(defaultResId).into(imageView);
	}

	public void displayBitmapSource(Context context, String url, ImageView imageView, int defaultResId) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultResId).error(defaultResId).into(imageView);
	}

	public void displayBanner(Context context, String url, ImageView imageView) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		Glide
				.with(context).load(url).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default)
				.into(imageView);
	}

	public void displayBitmapWithError(Context context, String url, ImageView imageView, int defaultResId) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		Glide
				.with(context).load(url).asBitmap().error(defaultResId).placeholder(defaultResId).into(imageView);
	}

	public void displayUriImage(Context context, String url, ImageView imageView, int defaultResId) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		Uri uri = Uri.parse(url);
		// Clears the view's tag, where Glide's view targets keep their current request, before the
		// new load starts.
		imageView.setTag(null);
		Glide
				.with(context).load(uri).asBitmap().error(defaultResId).placeholder(defaultResId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
	}

	public void displayResourceImage(Context context, int resourceId, ImageView imageView) {
		Glide
				.with(context).load(resourceId).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
	}

	public void displayRoundedImage(Context context, String url, ImageView imageView, int defaultResId) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		Uri uri = Uri.parse(url);
		Glide
				.with(context).load(uri).asBitmap().error(defaultResId).placeholder(defaultResId)
				.transform(new RoundedTransformation(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(imageView);
	}

	public void loadIntoTarget(Context context, String url, Target target, int defaultResId) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		Uri uri = Uri.parse(url);
		DrawableTypeRequest requestBuilder = Glide.with(context).load(uri);
		// Branches on a case-insensitive .gif suffix of the url; other urls get a cross-fade and
		// center crop.
		if (url.toLowerCase().endsWith(".gif")) {
			requestBuilder.asBitmap();
		} else {
			requestBuilder.crossFade().centerCrop();
		}
		// into returns the same target, whose onLoadFailed is then called straight away with a new
		// Exception and the default drawable.
		requestBuilder.placeholder(defaultResId).error(defaultResId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target)
				.onLoadFailed(new Exception(), ContextCompat.getDrawable(context, defaultResId));
	}

	/**
	 * 加载前检查activity是否已被销毁（Android v4.2+)
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void displayActivityImage(final Activity activity, String url, ImageView imageView) {
		// isDestroyed needs API 17, hence TargetApi; Glide rejects loads for a destroyed Activity,
		// so the method returns early with a log entry.
		if (activity.isDestroyed()) {
			LogUtil.info(logTag, "Picture loading failed,activity is Destroyed");
			return;
		}
		// CenterCrop runs before CornerTransformation, so the corner step gets the already cropped
		// image.
		Glide
				.with(activity).load(url)
				.transform(new CenterCrop(activity), new CornerTransformation(activity, 8))
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.product_default)
				.error(R.mipmap.product_default).into(imageView);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void displayActivityCategoryImage(final Activity activity, String url, ImageView imageView) {
		if (activity.isDestroyed()) {
			LogUtil.info(logTag, "Picture loading failed,activity is Destroyed");
			return;
		}

		Glide
				.with(activity).load(url).dontAnimate().error(R.mipmap.category_default)
				.transform(new RoundedTransformation(activity))
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void loadBytesAndProcess(final Activity activity, final String saveDir, final String newFileName, String url, final boolean deleteSource, final ResultCallback callback) {
		if (activity.isDestroyed()) {
			LogUtil.info(logTag, "Picture loading failed,activity is Destroyed");
			return;
		}
		// toBytes hands the target the encoded bytes of the bitmap, which CommonUtil.processBytes
		// handles with the save directory, file name and delete flag.
		Glide
				.with(activity).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {

					@Override
					public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
						try {
							CommonUtil.processBytes(activity, saveDir, newFileName, deleteSource, resource, callback);
						} catch (Exception e) {
							if (callback != null) {
								callback.onFailure();
							}
							e.printStackTrace();
						}

					}
				});

	}

	public void displayCircleImage(Context context, String url, ImageView imageView, int defaultResId) {
		if (context == null) {
			LogUtil.info(logTag, "Picture loading failed,context is null");
			return;
		}
		Glide
				.with(context).load(url).asBitmap()
				.centerCrop().placeholder(defaultResId).error(defaultResId).dontAnimate().into(imageView);
	}

	/**
	 * 清除内存缓存和磁盘缓存，不要做没必要的清理工作
	 */
	public void clearCache(final Context context) {
		// Glide requires memory clearing on the main thread and disk clearing off it, so only the
		// disk part moves to a new thread.
		clearMemoryCache(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				clearDiskCache(context);
			}
		}).start();
	}

	/**
	 * 清除内存的缓存，不要做没必要的清理工作
	 * 
	 * @param context
	 */
	public void clearMemoryCache(Context context) {
		Glide.get(context).clearMemory();
	}

	/**
	 * 清除磁盘缓存，不要做没必要的清理工作
	 * 
	 * @param context
	 */
	public void clearDiskCache(Context context) {
		Glide.get(context).clearDiskCache();
	}
}
