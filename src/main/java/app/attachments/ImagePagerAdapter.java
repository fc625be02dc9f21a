/*
 * Pages through attachments full screen, inflating one page per item on demand and adding it to
 * the pager container. Each page loads its URL through Glide, with a progress bar hidden once the
 * load succeeds or fails. Relative paths get the fixed media base prefix. Video items show a play
 * overlay, and taps on their image go to ActionClickListener; other items get pinch zoom from
 * PhotoViewAttacher. A null list yields a single page with a background drawable.
 */
package app.attachments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.citizen.ui.ActionClickListener;
import app.incident.Attachment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gmda.citizen.R;
import com.peltalia.grievances.activities.BaseActivity;

import java.util.List;
import uk.co.senab.photoview.PhotoViewAttacher;

public final class ImagePagerAdapter extends PagerAdapter {
	public final LayoutInflater inflater;
	public final BaseActivity activity;
	public final List items;

	public ImagePagerAdapter(final BaseActivity activity, final List items) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list still reports one page so the fallback background below appears; an empty
		// list reports none.
		return items != null? items.size() : 1;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// Pages are matched by the root view returned from instantiateItem, which these casts and
		// destroyItem expect to be a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		// Removing the page view here balances the addView in instantiateItem.
		container.removeView((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		final View itemView = inflater.inflate(R.layout.pager_item_issues, container, false);
		final ImageView imageView = itemView.findViewById(R.id.imageView);
		final ImageView videoPlay = itemView.findViewById(R.id.videoplay);
		final ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);

		if (items != null) {
			// With a non-empty list, position indexes items directly; an empty list never gets
			// here because getCount returns 0.
			if (items.size() > 0) {
				String relativePath = ((Attachment) items.get(position)).getUrl();

				if (relativePath != null && !relativePath.contains("http"))
					relativePath = "https://media.example/afs/1.0.0" + relativePath;

				// The play icon keeps the resolved URL in its tag, and that icon is what
				// ActionClickListener receives for videos.
				videoPlay.setTag(relativePath);

				try {
					final RequestOptions options = new RequestOptions()
							.placeholder(com.peltalia.mycity.commonresources.R.mipmap.complaints_bg)
							.error(com.peltalia.mycity.commonresources.R.mipmap.complaints_bg)
							.dontTransform()
							.dontAnimate()
							.centerCrop();

					final RequestBuilder<Drawable> request = Glide.with(activity)
							.load(relativePath)
							.apply(options);
					// Both callbacks return false, so Glide still sets the loaded or error
					// drawable itself; the listener only hides the spinner.
					request.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							progressBar.setVisibility(View.GONE);
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							progressBar.setVisibility(View.GONE);
							return false;
						}
					});
					// This starts the load; the listener must be attached before into() for it to
					// be called.
					request.into(imageView);
				} catch (final Exception e) {
					// A failure while building the request is only logged, and the page is still
					// added below.
					e.printStackTrace();
				}

				// Only "video" (any case) shows the play overlay and becomes clickable; a missing
				// type is shown as an image.
				if ("video".equalsIgnoreCase(((Attachment) items.get(position)).getType())) {
					videoPlay.setVisibility(View.VISIBLE);
					// Kind 3 with the play icon tells the shared ActionClickListener how to handle
					// this tap.
					imageView.setOnClickListener(new ActionClickListener(this, videoPlay, 3));
				} else {
					(new PhotoViewAttacher(imageView)).update();
					videoPlay.setVisibility(View.GONE);
				}

				// Every page gets the same transition name, and only on Lollipop and later.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					imageView.setTransitionName(activity.getString(com.peltalia.mycity.commonresources.R.string.transition_name_one));
			}
		} else
			imageView.setImageDrawable(activity.getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.complaints_bg));

		// The page must be added to the container and returned, so that isViewFromObject can match
		// it later.
		container.addView(itemView);
		return itemView;
	}
}
