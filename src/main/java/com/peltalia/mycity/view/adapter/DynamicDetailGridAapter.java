/*
 * Binds a list of dashboard sections to square-ish grid tiles, each showing a title, a
 * Glide-loaded icon and a scale-in animation. A tile click opens a list screen for public or
 * citizen-view sections; for other sections, when online, it fetches the module's schema and opens
 * a form or a login dialog. Tiles whose description is MONITOR_MY_FARM or MONITOR_MY_POND also
 * show a health dot: ponds are fetched (or read from cache when offline), filtered to the user's
 * phone number, and the worst health level picks the dot. The dot view's tag holds the bound
 * position so that late network callbacks on a recycled view are ignored.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.interactor.CFogAppCOnfigAPIRetrofitInteractor;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDependantRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is responsible for handling grid views. This class extends BaseAdapter
 */
public class DynamicDetailGridAapter extends BaseAdapter {

	/**
	 * getView casts this to BaseActivity and the click path casts it to BaseAppActivity, so it
	 * must be an activity of those types.
	 */
	private Context context;
	/**
	 * Backs getCount and every position lookup; the caller's list reference is stored as is, so
	 * later changes to it show on the next bind.
	 */
	private List<DashboardSectionsResponse> gridImageTextList;
	private AppPreferences mAppPreferences;
	private DashboardSectionsResponse dynamicSectionObject;
	private String cmsContentId;
	/**
	 * Keyed by "cfog_pond_count" plus the tile description; it is written on every successful pond
	 * response and read only when the device is offline.
	 */
	private CacheHelper<PondResponse> mCacheHelper;

	public DynamicDetailGridAapter(Context context, List<DashboardSectionsResponse> gridImageTextList, String cmsContentId) {
		this.context = context;
		this.gridImageTextList = gridImageTextList;
		this.cmsContentId = cmsContentId;
		this.mCacheHelper = new CacheHelper<>(context, PondResponse.class);
	}

	/**
	 * Get filtered List: the ponds assigned to the user's mobile number
	 */
	private List<Pond> getFilteredList(final List<Pond> mList){
		// Every occurrence of "+91" is removed, and a pond matches when any assignee phone
		// contains the remaining number as a substring. For example, "+919876543210" becomes
		// "9876543210", which matches an assignee phone of "09876543210". A null or empty input
		// list yields an empty list.
		String mobile = getAppPreferences().getUDMobileNumber(context);
		if (mobile.contains("+91"))
			mobile= mobile.replace("+91","");

		List<Pond> tmpAllList = new ArrayList<>();
		if (mList != null && !mList.isEmpty()) {
			for (Pond pond : mList) {
				for (Pond.AssignedTo assignedTo : pond.getAssignedTo()) {
					if (assignedTo.getPhone() != null && assignedTo.getPhone().contains(mobile)) {
						tmpAllList.add(pond);
						// Stops at the first matching assignee so a pond with several matches is
						// added only once.
						break;
					}
				}
			}
		}
		return tmpAllList;
	}

	private void navigateToViewType(Holder holder,DashboardSectionsResponse sectionsResponse){
		// The section and the parent content id travel as extras under the keys the target screen
		// reads.
		Intent intent = new Intent(context, DynamicDependantRecyclerviewActivity.class);
		intent.putExtra("DashboardSectionsResponse", sectionsResponse);
		intent.putExtra("parentContentId", cmsContentId);
		context.startActivity(intent);
	}

	/**
	 * Creates the preferences helper lazily on first use; the filter, click and badge code all
	 * share it.
	 */
	public AppPreferences getAppPreferences() {
		if (mAppPreferences == null)
			mAppPreferences = new AppPreferences();

		return mAppPreferences;
	}

	/**
	 * Stored in the convertView tag so a recycled view reuses its looked-up children instead of
	 * calling findViewById again.
	 */
	public class Holder {
		ImageView imageView;
		TextView textView;
		LinearLayout layout;
		ImageView farmType;
		RelativeLayout llGridItem;
	}

	@Override
	public int getCount() {
		return gridImageTextList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		// Inflates only when the grid offers no recycled view; otherwise the cached Holder is
		// reused.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.grid_item_dashboard_option, null);

			holder = new Holder();

			holder.textView = (TextView) convertView.findViewById(R.id.texts);
			holder.imageView = (ImageView) convertView.findViewById(R.id.images);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.main_layout);
			holder.farmType = (ImageView) convertView.findViewById(R.id.farm_type);
			holder.llGridItem = (RelativeLayout) convertView.findViewById(R.id.ll_grid_item);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final Holder holder1 = holder;
		// Marks which row this view now shows; the async pond callbacks compare this tag with
		// their captured position and drop updates once the view is rebound to another row.
		holder.farmType.setTag(position);

		String title = gridImageTextList.get(position).getTitle();
		holder.textView.setText(title);

		if (gridImageTextList.get(position).getIconUrl() != null) {

			String imageUrl = gridImageTextList.get(position).getIconUrl();

			// An icon path without "http" is treated as relative and gets the fixed base prefixed;
			// full URLs are loaded unchanged.
			if (imageUrl != null && !imageUrl.contains("http")) {

				imageUrl = "https://city-portal.example/afs/1.0.0".concat(imageUrl);
			}

			Glide
					.with(context)
					.load(imageUrl)
					.apply(new RequestOptions().placeholder(R.mipmap.module_place_holders))
					.into(holder.imageView);

		} else {
			holder.imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.module_place_holders));
		}

		holder.llGridItem.setBackgroundDrawable(context.getResources().getDrawable(com.peltalia.mycity.commonresources.R.drawable.module_bg_background));
		// Tile size comes from the device width: width × 0.83 / 3 by width × 0.9 / 3. For a 1080
		// px width that is 298 × 324 px after truncation to int.
		holder.llGridItem.setLayoutParams(new LinearLayout.LayoutParams((int) ((((BaseActivity) context).getDeviceWidth() * 0.83) / 3), (int) ((((BaseActivity) context).getDeviceWidth() * 0.9) / 3)));

		holder.llGridItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order: public sections navigate first, then any citizen-view
				// section navigates (both branches below open the same screen), and only the rest
				// go through the schema fetch.
				DashboardSectionsResponse dynamicSectionObject = gridImageTextList.get(position);

				if (dynamicSectionObject.isPublic()) {
					navigateToViewType(holder1,gridImageTextList.get(position));
					return;
				}

				if (dynamicSectionObject.isCitizenView() && (dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenDelete())) {
					navigateToViewType(holder1,gridImageTextList.get(position));
					return;
				} else {
					if (dynamicSectionObject.isCitizenView()) {
						navigateToViewType(holder1,gridImageTextList.get(position));
						return;
					}
				}

				// When offline, a click on a non-public, non-citizen-view tile does nothing.
				if (Utilities.isOnline(context)) {

					ProgressDialogUtils.showDialog(context, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.colorPrimaryDark));

					// The schema request is limited to API_LIMIT, filtered by this tile's module
					// id, and sent as the "getschema" call.
					DynamicRecyclerRequest request = new DynamicRecyclerRequest();
					request.setLimit(APIConstants.API_LIMIT);

					Where where = new Where();
					where.setModuleId(gridImageTextList.get(position).getId());
					request.setWhere(where);

					DynamicRecyclerViewController repayController = new DynamicRecyclerViewController(context);
					repayController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
						@Override
						public void onFailure(String message) {
							ProgressDialogUtils.dismissDialog();
							Utilities.showToast(context, context.getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
						}

						@Override
						public void onSuccess(JSONArray jArray, String message) {

							ProgressDialogUtils.dismissDialog();

							// A null or empty schema array gets the same toast as a failed call.
							if (jArray != null && jArray.length() > 0) {

								// A logged-out user does not reach the form; instead the prepared
								// intent, including the target class name, is handed to
								// showLoginDialog. A logged-in user gets the form started with
								// request code 1.
								if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
									Intent intent = new Intent();
									intent.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
									intent.putExtra("schemajson", jArray.toString());
									intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
									((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
								} else {
									Intent intent = new Intent(context, DynamicFormActivity.class);
									intent.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
									intent.putExtra("schemajson", jArray.toString());
									((BaseAppActivity) context).startActivityForResult(intent, 1);
								}
							} else {
								Utilities.showToast(context, context.getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
							}
						}
					}, request, "getschema");
				}
			}
		});

		// The health dot applies only to these two descriptions, compared case-insensitively, and
		// only with a cFog login; every other tile hides it.
		if (gridImageTextList.get(position).getDescription() != null && (gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM") || gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_POND"))) {

			if (getAppPreferences().iscFogUserAlreadyLoggedIn(context)) {

				if (Utilities.isOnline(context)) {

					// The two queries differ only in productType: AgriFog for the farm tile and
					// AquaFog for the pond tile. Both ask for the first 10 ponds sorted by
					// pondName ascending.
					String pondQuery = gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM") ? "{\"limit\":10,\"offset\":0,\"sortBy\":\"pondName\",\"sortDirection\":\"ASC\",\"productType\":\"AgriFog\"}" : "{\"limit\":10,\"offset\":0,\"sortBy\":\"pondName\",\"sortDirection\":\"ASC\",\"productType\":\"AquaFog\"}";
					// Hidden until the response arrives, so a recycled view does not keep showing
					// the previous row's dot.
					holder.farmType.setVisibility(View.GONE);

					new CFogAppCOnfigAPIRetrofitInteractor().
							getFOAppConfigRetrofit(context, true).
							getAllPonds(pondQuery, getAppPreferences().getcFogToken(context)).enqueue(new Callback<PondResponse>() {
						@Override
						public void onResponse(Call<PondResponse> call, Response<PondResponse> response) {
							if (response.isSuccessful()) {

								// put response in cache
								mCacheHelper.putObject("cfog_pond_count" + gridImageTextList.get(position).getDescription(), response.body());

								// The cache is written before this check, so it is refreshed even
								// when the view has moved on to another row.
								if (!Integer.valueOf(position).equals(holder1.farmType.getTag()))
									return;

								PondResponse pondResponse = response.body();

								if (pondResponse != null && pondResponse.getPonds() != null && !pondResponse.getPonds().isEmpty()) {

									final List<Pond> tmpAllList = getFilteredList(pondResponse.getPonds());

									if (tmpAllList != null && tmpAllList.size() > 0) {

										// The worst level wins: any "bad" pond shows the bad dot,
										// otherwise any "moderate" pond shows the moderate dot,
										// otherwise "good". For example, 2 good and 1 moderate
										// show the moderate dot. Levels outside these three are
										// not counted, so if every pond has such a level the dot
										// is hidden.
										int red = 0, yellow = 0, green = 0;

										for (Pond pond : tmpAllList) {
											switch (pond.getPondHealthLevel().toLowerCase()) {
												case "good":
													green++;
													break;

												case "bad":
													red++;
													break;

												case "moderate":
													yellow++;
													break;
											}
										}

										if (red > 0) {
											holder1.farmType.setVisibility(View.VISIBLE);
											holder1.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_bad));
										} else if (yellow > 0) {
											holder1.farmType.setVisibility(View.VISIBLE);
											holder1.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_moderate));
										} else if (green > 0) {
											holder1.farmType.setVisibility(View.VISIBLE);
											holder1.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_good));
										} else {
											holder1.farmType.setVisibility(View.GONE);
										}
									} else {
										holder1.farmType.setVisibility(View.GONE);
									}
								}
							} else if (Integer.valueOf(position).equals(holder1.farmType.getTag())) {
								holder1.farmType.setVisibility(View.GONE);
							}
						}

						@Override
						public void onFailure(Call<PondResponse> call, Throwable t) {
							if (Integer.valueOf(position).equals(holder1.farmType.getTag()))
								holder1.farmType.setVisibility(View.GONE);
						}
					});
				} else {

					// Offline path: the counts come from the last cached response for this
					// description. With no cache entry they stay zero and the dot is hidden below.
					int red = 0, yellow = 0, green = 0;

					PondResponse mPondResponse = mCacheHelper.getObject("cfog_pond_count" + gridImageTextList.get(position).getDescription());

					if (mPondResponse != null && mPondResponse.getPonds() != null && !mPondResponse.getPonds().isEmpty()) {

						final List<Pond> tmpAllList = getFilteredList(mPondResponse.getPonds());

						for (Pond pond : tmpAllList) {
							switch (pond.getPondHealthLevel().toLowerCase()) {
								case "good":
									green++;
									break;

								case "bad":
									red++;
									break;

								case "moderate":
									yellow++;
									break;
							}
						}
					}

					if (red > 0) {
						// The holder is updated directly here because this branch runs
						// synchronously during the bind.
						holder.farmType.setVisibility(View.VISIBLE);
						holder.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_bad));
					} else if (yellow > 0) {
						holder.farmType.setVisibility(View.VISIBLE);
						holder.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_moderate));
					} else if (green > 0) {
						holder.farmType.setVisibility(View.VISIBLE);
						holder.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_good));
					} else {
						holder.farmType.setVisibility(View.GONE);
					}

				}
			} else {
				holder.farmType.setVisibility(View.GONE);
			}


		} else {
			holder.farmType.setVisibility(View.GONE);
		}

		// Runs on every bind, so tiles scrolled back into view animate again.
		setScaleAnimation(holder.llGridItem);

		return convertView;
	}

	private void setScaleAnimation(View view) {
		// Grows the tile from zero to full size around its centre over 1000 ms.
		ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(1000);
		view.startAnimation(anim);
	}
}
