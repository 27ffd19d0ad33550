/*
 * Shows a two-pane voucher filter screen that loads category names and sort options from the
 * server each time its view is created. The response fills the static lists, after which the left
 * pane offers "Categories" and "Sort"; tapping one makes the matching right-hand RecyclerView
 * visible and rebinds the shared rightListsAdapter to it. Choices are written straight into
 * VoucherFragment's static state: category titles go into filterList (several allowed) and the
 * sort option into strSortFilter (one at a time). The adapters read that state back while binding
 * to restore checkmarks. Apply hands control back to VoucherFragment, or asks the user to log in
 * when no SSO id is stored.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.HomeApiModel;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class VoucherFilterFragment extends Fragment implements View.OnClickListener {

	View rootView, snackbarView;
	ImageView ivClose;
	Button btnClear, btnApply;
	/**
	 * Both adapter fields are static and are reassigned on every rebind; rightListsAdapter points
	 * at whichever list, categories or sort, was bound most recently, and the Clear handler
	 * redraws through it.
	 */
	public static LeftListsAdapter leftListsAdapter;
	public static RightListsAdapter rightListsAdapter;
	/**
	 * leftLists is replaced with a new list on each response, while rightLists and sortList are
	 * cleared and refilled in place; being static, all of them outlive this fragment instance.
	 */
	public static ArrayList<String> leftLists = new ArrayList<>();
	public static ArrayList<String> filterListsTemp = new ArrayList<>();
	public static ArrayList<RightLists> rightLists = new ArrayList<>();
	public static ArrayList<RightLists> sortList = new ArrayList<>();
	RecyclerView rvLeft, rvRight, rvSort;
	/**
	 * Index of the highlighted left entry: 0 for categories, 1 for sort. It starts at 0, so the
	 * categories entry is highlighted first.
	 */
	int leftPosition = 0;

	MainActivity ma;
	SharedPreferencesHelper sp;
	Context context;
	private HomeApiModel homeApiModel;
	ProgressBar loadingProgressBar;
	TextView tvMessage;
	ProgressDialog pd;
	static int[] filterItemSize;
	String JSON_URL = "";
	static String[][] filterItem;
	static Boolean[][] isFilterItemChecked;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search_filter, container, false);

		snackbarView = getActivity().findViewById(android.R.id.content);

		context = getActivity();
		sp = new SharedPreferencesHelper(context);
		ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
		btnClear = (Button) rootView.findViewById(R.id.btnClear);
		btnApply = (Button) rootView.findViewById(R.id.btnApply);
		rvRight = (RecyclerView) rootView.findViewById(R.id.rvRight);
		rvSort = (RecyclerView) rootView.findViewById(R.id.rvSort);

		loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);
		loadingProgressBar.setVisibility(View.GONE);
		tvMessage = rootView.findViewById(R.id.tvMessage);

		ivClose.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		btnApply.setOnClickListener(this);

		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("Please wait...");
		pd.setIndeterminate(true);
		pd.setCanceledOnTouchOutside(false);

		// The request is asynchronous, so the RecyclerViews have no adapters until the response
		// arrives and filterResponse binds them.
		filterRequest();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivClose:
				getActivity().onBackPressed();
				break;

			case R.id.btnApply:
				// When the stored SSO id is empty, a login alert is shown and the filter is not
				// applied.
				if(sp.getString(Links.SSO_ID).equals("")) {
					MainActivity.showAlertLogin((Activity) context);
				}
				else {
					// The selections already live in VoucherFragment's static fields, so only the
					// flag is set before going back.
					VoucherFragment.isApplied = true;
					getActivity().onBackPressed();
				}
				break;

			case R.id.btnClear:
                // The shared selection state is reset first. The visible list has its check flags
                // cleared and is redrawn, which works because rightListsAdapter is bound to that
                // list; from the sort tab the category flags are cleared too, as the category list
                // shows them again (the sort list's flags follow strSortFilter when it is drawn).
                VoucherFragment.filterList.clear();
                VoucherFragment.strSortFilter = "";
                if(rvRight.getVisibility() == View.VISIBLE){
                    for (int i = 0; i < rightLists.size(); i++)
                        rightLists.get(i).isChecked = false;
                    rightListsAdapter.notifyDataSetChanged();
                }else if(rvSort.getVisibility() == View.VISIBLE){
                    for (int i = 0; i < sortList.size(); i++)
                        sortList.get(i).isChecked = false;
                    for (int i = 0; i < rightLists.size(); i++)
                        rightLists.get(i).isChecked = false;
                    rightListsAdapter.notifyDataSetChanged();
                }
				break;

	    }
	}

	public void leftResults() {
		// The two-column manager is replaced by a one-column manager a few lines later, so the
		// list ends up single-column.
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
		rvLeft = (RecyclerView) rootView.findViewById(R.id.rvLeft);
		rvLeft.setNestedScrollingEnabled(false);
		rvLeft.setLayoutManager(manager);
		leftListsAdapter = new LeftListsAdapter(getActivity(), leftLists);
		manager = new GridLayoutManager(getActivity(), 1);
		rvLeft.setLayoutManager(manager);
		rvLeft.setItemAnimator(new DefaultItemAnimator());
		rvLeft.setAdapter(leftListsAdapter);

	}

	private void filterRequest() {
		loadingProgressBar.setVisibility(View.VISIBLE);
		tvMessage.setVisibility(View.GONE);

		// Each call builds the GET URL from the base URL and creates its own RequestQueue.
		JSON_URL = AppGlobalUrl.BASE_URL + "coupon_filter_listing_api";
		Log.e("--", "JSON_URL : " + JSON_URL);

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				JSON_URL,
				response -> {
					loadingProgressBar.setVisibility(View.GONE);
					Gson gson = new Gson();
					// The parsed model is stored in homeApiModel, and filterResponse reads that
					// field rather than its string argument.
					homeApiModel = gson.fromJson(response, HomeApiModel.class);
					filterResponse(response);
				},
				error -> {
					loadingProgressBar.setVisibility(View.GONE);
					String errorMessage = AppUtils.volleyErrorMessage(error);
					Log.e("Error--",AppUtils.volleyErrorMessage(error));
					if(error.getMessage()!=null) {
						Log.e("Error--", "" + error.getMessage());
					}
					// On failure the Volley error text replaces the lists in tvMessage, and the
					// panes stay unbound.
					tvMessage.setVisibility(View.VISIBLE);
					tvMessage.setText(errorMessage);
				});

		// Allows a 15000 ms timeout per attempt, with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		requestQueue.add(stringRequest);
	}

	public void filterResponse(String response) {
		loadingProgressBar.setVisibility(View.INVISIBLE);
		try {
				leftLists = new ArrayList<>();

				leftLists.add("Categories");
				leftLists.add("Sort");

				// Both lists are cleared before the loops. If homeApiModel or one of its lists is
				// null, the exception is only logged, the lists stay empty or partly filled, and
				// both panes are still bound below.
				rightLists.clear();
				sortList.clear();
				for (int i = 0; i < homeApiModel.Categories.size(); i++) {
					RightLists rl = new RightLists();
					rl.setTitle(homeApiModel.Categories.get(i));
					rightLists.add(rl);
					String title = rl.getTitle();
				}

				for (int i = 0; i < homeApiModel.Sort.size(); i++) {
					RightLists rlSort = new RightLists();
					rlSort.setTitle(homeApiModel.Sort.get(i));
					sortList.add(rlSort);
					String title = rlSort.getTitle();
				}
		} catch (Exception e) {
			Log.e("Error----" , "msg:"+ e.toString());
		}

		// leftResults must run before any left tap, since its click handlers switch panes by
		// calling rightResults and sortResults.
		leftResults();
		rightResults();
	}

	public void rightResults() {
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
		rvRight.setNestedScrollingEnabled(false);
		rvRight.setLayoutManager(manager);
		rightListsAdapter = new RightListsAdapter(getActivity(), rightLists);
		manager = new GridLayoutManager(getActivity(), 1);
		rvRight.setLayoutManager(manager);
		rvRight.setItemAnimator(new DefaultItemAnimator());
		rvRight.setAdapter(rightListsAdapter);
		rightListsAdapter.notifyDataSetChanged();
	}

	/**
	 * Unlike rightResults, this makes rvSort visible itself. It also rebinds the shared
	 * rightListsAdapter to sortList, so later Clear and redraw calls act on the sort list.
	 */
	public void sortResults() {
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
		rvSort.setVisibility(View.VISIBLE);
		rvSort.setNestedScrollingEnabled(false);
		rvSort.setLayoutManager(manager);
		rightListsAdapter = new RightListsAdapter(getActivity(), sortList);
		manager = new GridLayoutManager(getActivity(), 1);
		rvSort.setLayoutManager(manager);
		rvSort.setItemAnimator(new DefaultItemAnimator());
		rvSort.setAdapter(rightListsAdapter);
		rightListsAdapter.notifyDataSetChanged();
	}

	/**
	 * Holds one right-pane row: a title, plus a check flag that the adapter keeps in step with
	 * VoucherFragment's filterList and strSortFilter.
	 */
	class RightLists {

		private String title;
		public boolean isChecked;

		public RightLists() {

		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	class LeftListsAdapter extends RecyclerView.Adapter<LeftListsAdapter.MyViewHolder> {

		private Context mContext;
		private ArrayList<String> itemlist;

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public TextView title;
			public LinearLayout llLeft;

			public MyViewHolder(View view) {
				super(view);
				title = (TextView) view.findViewById(R.id.tvTitle);
				llLeft = (LinearLayout) view.findViewById(R.id.llLeft);

			}
		}

		public LeftListsAdapter(Context mContext, ArrayList<String> itemlist) {
			this.mContext = mContext;
			this.itemlist = itemlist;
		}

		@Override
		public LeftListsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(com.melvadex.oneflexi.android.member.R.layout.search_filter_list_item_left, parent, false);

			return new LeftListsAdapter.MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final LeftListsAdapter.MyViewHolder holder, int position) {
			// Reads the static leftLists rather than itemlist; these are the same list because
			// leftResults passes leftLists into the constructor.
			holder.title.setText(leftLists.get(position));

			if (position == leftPosition) {
				holder.llLeft.setBackgroundColor(getResources().getColor(R.color.light_grey));
			} else {
				holder.llLeft.setBackgroundColor(getResources().getColor(R.color.white));
			}

			// The old row is marked changed before leftPosition is updated, but it rebinds later.
			// Example: from categories (0), a tap on sort (1) paints row 1 grey at once, sets
			// leftPosition to 1, and row 0 then rebinds white.
			holder.llLeft.setOnClickListener(view -> {
				leftListsAdapter.notifyItemChanged(leftPosition);
				holder.llLeft.setBackgroundColor(getResources().getColor(R.color.light_grey));
				leftPosition = position;

				// Every pane switch builds a new adapter, so row flags are recomputed from the
				// shared filter state when bound.
				if(position == 0){
					rvSort.setVisibility(View.GONE);
					rvRight.setVisibility(View.VISIBLE);
					rightResults();
				}else if(position == 1){
					rvRight.setVisibility(View.GONE);
					rvSort.setVisibility(View.VISIBLE);
					sortResults();
				}
			});
		}

		@Override
		public int getItemCount() {
			return itemlist.size();
		}
	}

	class RightListsAdapter extends RecyclerView.Adapter<RightListsAdapter.MyViewHolder> {
		private Context mContext;
		private ArrayList<RightLists> itemlist;
		/**
		 * Records the last tapped sort row; category taps reset it to -1.
		 */
		private int checkPosition = -1;

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public CheckBox cbItem;

			public MyViewHolder(View view) {
				super(view);
				cbItem = (CheckBox) view.findViewById(R.id.cbItem);
			}
		}

		public RightListsAdapter(Context mContext, ArrayList<RightLists> itemlist) {
			this.mContext = mContext;
			this.itemlist = itemlist;
		}

		@Override
		public RightListsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(com.melvadex.oneflexi.android.member.R.layout.search_filter_list_item_right, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			final RightLists item = itemlist.get(position);

			holder.cbItem.setText(item.getTitle());

			// A row whose title is in filterList is forced to checked. Nothing here sets it false,
			// so a category row only unchecks through the click handler or Clear.
			if(VoucherFragment.filterList.size() > 0){
				for(int i=0; i< VoucherFragment.filterList.size(); i++) {
					if(VoucherFragment.filterList.get(i).equals(itemlist.get(position).getTitle())){
						itemlist.get(position).isChecked = true;
					}
				}
			}
			holder.cbItem.setChecked(itemlist.get(position).isChecked);

			// In the sort list only the currently selected sort option stays checked
			if(rvSort.getVisibility() == View.VISIBLE){
				if(VoucherFragment.strSortFilter.equalsIgnoreCase(itemlist.get(position).getTitle())){
					itemlist.get(position).isChecked = true;
				}else {
					itemlist.get(position).isChecked = false;
				}
				holder.cbItem.setChecked(itemlist.get(position).isChecked);
			}

			// The checkbox has already toggled when this runs. Categories append the title to
			// filterList and redraw one row. Sort replaces strSortFilter and redraws everything,
			// so with options A and B and A selected, tapping B sets strSortFilter to B and the
			// rebind leaves only B checked.
			holder.cbItem.setOnClickListener(v -> {
				if(holder.cbItem.isChecked()) {
				    if(rvRight.getVisibility() == View.VISIBLE) {
                        VoucherFragment.filterList.add(itemlist.get(position).getTitle());

                        checkPosition = -1;
                        itemlist.get(position).isChecked = true;
                        notifyItemChanged(position);
                    }else if(rvSort.getVisibility() == View.VISIBLE){
                        VoucherFragment.strSortFilter = itemlist.get(position).getTitle();

                        checkPosition = position;
                        itemlist.get(position).isChecked = true;
                        notifyDataSetChanged();
                    }
				}else {
					// Each matching pass removes the title from filterList by value, so an
					// unchecked category stops appearing in the filter.
					if (VoucherFragment.filterList.size() > 0) {
						for (int i = 0; i < VoucherFragment.filterList.size(); i++) {
							if (VoucherFragment.filterList.get(i).equals(itemlist.get(position).getTitle())) {
								VoucherFragment.filterList.remove(itemlist.get(position).getTitle());
							}
                        }
                    }

                    // In the sort pane the full redraw re-derives every flag from strSortFilter,
                    // which this branch leaves unchanged.
                    itemlist.get(position).isChecked = false;
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			return itemlist.size();
		}
	}

}
