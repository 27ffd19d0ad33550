/*
 * A filter screen with two sections, Categories and Sort, shown in one list; tapping a section
 * rebuilds a second list of checkbox options from static label tables indexed by the selected
 * section. Ticking or unticking an option writes straight into static state owned by
 * GlobalSearchFragment: recentTags and recentQueries for categories, lastQuery for sort. Clear
 * wipes that state and rebuilds the options, while Apply sets pendingSearch and goes back.
 * onCreateView must make sure the tables exist before building the lists, because addOptions reads
 * optionCounts and optionLabels.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import static com.valnedor.meclub.fragments.GlobalSearchFragment.lastQuery;
import static com.valnedor.meclub.fragments.GlobalSearchFragment.pendingSearch;
import static com.valnedor.meclub.fragments.GlobalSearchFragment.recentQueries;
import static com.valnedor.meclub.fragments.GlobalSearchFragment.recentTags;

public class CategoryFilterFragment extends Fragment implements View.OnClickListener
{
	/**
	 * rootView is the inflated layout, and every lookup for the lists, buttons and progress bar
	 * goes through it.
	 */
	View 			rootView, contentView;
	RecyclerView sectionList, optionList;
	ImageView 		backIcon;
	Button clearButton, applyButton;
	ProgressBar progressBar;
	/**
	 * Index into optionCounts and optionLabels: 0 for Categories and 1 for Sort, matching the
	 * order addSections adds them. It is also the position the section list highlights.
	 */
	int selectedSection = 0;
	Context 		context;

	/**
	 * Static, so the tables outlive this fragment instance. optionCounts[s] is how many slots of
	 * row s in optionLabels are used; row 1 uses 2 of its 3.
	 */
	static int optionCounts[];
	static String optionLabels[][];
	static Boolean defaultStates[][];

	/**
	 * Section 0 gets three category labels and section 1 two sort labels; the third slot of row 1
	 * stays null, and addOptions never reads it because that row's count is 2.
	 */
	public void initOptionData()
	{
		optionCounts 	= new int[2];
		optionLabels 	= new String[2][3];
		defaultStates 	= new Boolean[2][3];

		optionCounts[0] = 3;
		optionCounts[1] = 2;

		optionLabels[0][0] = "Feast";
		optionLabels[0][1] = "Shop";
		optionLabels[0][2] = "Travel";

		optionLabels[1][0] = "Newest";
		optionLabels[1][1] = "Oldest";
	}

	public void initSectionList()
	{
		// The two-column manager set here is replaced a few lines down by a one-column one, so the
		// sections show as a single column.
		RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
		sectionList = rootView.findViewById(R.id.section_list);
		sectionList.setNestedScrollingEnabled(false);
		sectionList.setLayoutManager(mLayoutManager);

		// sections and sectionAdapter are static and replaced on each call, so they always belong
		// to the latest view.
		sections = new ArrayList<>();
		sectionAdapter = new SectionAdapter(getActivity(), sections);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
		sectionList.setLayoutManager(gridLayoutManager);

		DefaultItemAnimator ditem = new DefaultItemAnimator();
		sectionList.setItemAnimator(ditem);
		sectionList.setAdapter(sectionAdapter);

		addSections(sectionAdapter);
	}

	/**
	 * Order matters: positions 0 and 1 must line up with the rows of optionLabels and with the
	 * selectedSection checks in OptionAdapter.
	 */
	public void addSections(SectionAdapter sectionAdapter)
	{
		Section section;

		section = new Section("Categories");
		sections.add(section);

		section = new Section("Sort");
		sections.add(section);

		sectionAdapter.notifyDataSetChanged();
	}

	/**
	 * Appends one unchecked FilterOption per label of the selected section; for example,
	 * selectedSection 1 gives Newest then Oldest. Checked state is restored later, when rows bind,
	 * from GlobalSearchFragment's static state.
	 */
	public void 		addOptions(OptionAdapter optionAdapter)
	{
		FilterOption option;

		for (int f=0;f< optionCounts[selectedSection];f++)
		{
			option = new FilterOption(optionLabels[selectedSection][f], false);
			options.add(option);
		}

		optionAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs on first show, on Clear and on each section tap. Each call makes a new list and
	 * adapter, so no option objects from the previous section survive.
	 */
	public void initOptionList()
	{
		RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
		optionList = rootView.findViewById(R.id.option_list);
		optionList.setNestedScrollingEnabled(false);
		optionList.setLayoutManager(mLayoutManager);

		options = new ArrayList<>();
		optionAdapter = new OptionAdapter(getActivity(), options);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
		optionList.setLayoutManager(gridLayoutManager);

		DefaultItemAnimator ditem = new DefaultItemAnimator();
		optionList.setItemAnimator(ditem);
		optionList.setAdapter(optionAdapter);

		addOptions(optionAdapter);
	}

	@Override
	public void onClick(View v)
	{
		// The back icon is the view bound to cancel_button.
		if (v.getId()== R.id.cancel_button)
			getActivity().onBackPressed();

		if (v.getId() == R.id.clear_button)
		{
			// The shared filter state in GlobalSearchFragment is wiped inside the loop, once per
			// option. Because initOptionList rebuilds every option unchecked, all marks are lost,
			// including those kept in recentTags.
			for (int t=0;t<optionCounts[selectedSection];t++)
			{
				options.get(t).setChecked(false);
				recentTags.clear();
				recentQueries.clear();
				lastQuery="";
			}

			// Rebuilding after the wipe makes every row rebind against the emptied recentTags and
			// lastQuery, so no box shows as checked.
			initOptionList();
		}

		if (v.getId() == R.id.apply_button)
		{
			// Only flags that a search is wanted; the filter values are already in
			// GlobalSearchFragment's static fields, written as each box changes.
			pendingSearch = true;
			getActivity().onBackPressed();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.categoryFilterLayout, container, false);

		contentView = getActivity().findViewById(android.R.id.content);
		context = getActivity();

		backIcon = rootView.findViewById(R.id.cancel_button);
		clearButton = rootView.findViewById(R.id.clear_button);
		applyButton = rootView.findViewById(R.id.apply_button);

		progressBar = rootView.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);

		backIcon.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);

		// The tables are built only while optionCounts is still null, so later views reuse them.
		if (optionCounts == null)
			initOptionData();

		initSectionList();
		initOptionList();

		return rootView;
	}

	/**
	 * Inner class, so rows can read the fragment's selectedSection and resources.
	 */
	class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder>
	{

		private List<Section> sections;
		private Context context;

		public class SectionViewHolder extends RecyclerView.ViewHolder
		{
			public TextView title;
			public LinearLayout container;

			public SectionViewHolder(View view)
			{
				super(view);

				title 		= view.findViewById(R.id.section_label);
				container 	= view.findViewById(R.id.sec_ui);
			}
		}

		public SectionAdapter(Context context, List<Section> sections)
		{
			this.context 		= context;
			this.sections 		= sections;
		}

		@Override
		public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.sectionItemLayout, parent, false);

			return new SectionViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final SectionViewHolder holder, final int position)
		{
			final Section section = sections.get(position);
			holder.title.setText(section.getTitle());
			if (position == selectedSection)
				holder.container.setBackgroundColor(getResources().getColor(R.color.ll_selected));
			else
				holder.container.setBackgroundColor(getResources().getColor(R.color.ll_unselected));

			// Asks for the previously selected row to rebind before selectedSection changes, so
			// that row is repainted with the unselected colour. This row is painted at once, and
			// then the option list is rebuilt for the new section.
			holder.container.setOnClickListener(v ->
			{
				sectionAdapter.notifyItemChanged(selectedSection);

				holder.container.setBackgroundColor(getResources().getColor(R.color.ll_selected));
				selectedSection = position;

				initOptionList();
			});
		}

		@Override
		public int getItemCount()
		{
			return sections.size();
		}
	}

	class Section
	{
		private String title;

		public Section(String title)
		{
			this.title 		= title;
		}

		public String getTitle()
		{
			return this.title;
		}
	}

	class FilterOption
	{
		private String label;
		private boolean checked;

		public FilterOption(String label, Boolean checked)
		{
			this.label = label;
			this.checked = checked;
		}

		public boolean isChecked()
		{
			return this.checked;
		}

		public String getLabel()
		{
			return this.label;
		}

		public void setChecked(boolean checked)
		{
			this.checked = checked;
		}
	}

	/**
	 * Shared by the inner adapters and replaced by initSectionList and initOptionList on each
	 * rebuild.
	 */
	public static List<Section> 		sections;
	public static SectionAdapter 	sectionAdapter;
	public static List<FilterOption> 	options;
	public static OptionAdapter 	optionAdapter;

	class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder>
	{
		private List<FilterOption> 	options;
		private Context 			context;
		private int selectedPosition = -1;

		public class OptionViewHolder extends RecyclerView.ViewHolder
		{
			public CheckBox check;

			public OptionViewHolder(View view)
			{
				super(view);

				check = view.findViewById(R.id.option_checkbox);
			}
		}

		public OptionAdapter(Context context, List<FilterOption> options) {
			this.context 	= context;
			this.options	= options;
		}

		@Override
		public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.optionItemLayout, parent, false);

			return new OptionViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final OptionViewHolder holder, final int position) {
			final FilterOption option = options.get(position);

			// Any label found in recentTags marks the option as checked in its model before
			// drawing, so a category chosen earlier shows checked after a rebuild. This step only
			// ever checks, never unchecks.
			if (recentTags.size() > 0)
			{
				for (int m=0;m<recentTags.size();m++)
				{
					if(recentTags.get(m).equals(option.getLabel()))
					{
						option.setChecked(true);
					}
				}

			}

			holder.check.setText(option.getLabel());

			if (option.isChecked())
				holder.check.setChecked(true);
			else
				holder.check.setChecked(false);

			// In Sort the box follows lastQuery alone and ignores the model: lastQuery "Oldest"
			// checks only the Oldest row, and an empty lastQuery after Clear checks neither.
			if (selectedSection == 1)
			{
				if (option.getLabel().equalsIgnoreCase(lastQuery))
					holder.check.setChecked(true);
				else
					holder.check.setChecked(false);
			}

			holder.check.setOnClickListener(v ->
			{
				if (holder.check.isChecked())
				{
					option.setChecked(true);

					// For Categories the label goes into recentTags, and a fixed code goes into
					// recentQueries: Shop adds "2", Feast "3" and Travel "4".
					if (selectedSection == 0)
					{
						recentTags.add(option.getLabel());

						if (option.getLabel().equalsIgnoreCase("Shop"))
							recentQueries.add("2");

						if (option.getLabel().equalsIgnoreCase("Travel"))
							recentQueries.add("4");

						if (option.getLabel().equalsIgnoreCase("Feast"))
							recentQueries.add("3");

					}

					// For Sort, any label but Newest stores "Oldest". Only the last pick is kept,
					// so once the rows rebind they behave like a radio pair.
					if (selectedSection == 1)
					{
						if (option.getLabel().equalsIgnoreCase("Newest"))
							lastQuery = "Newest";

						else
							lastQuery = "Oldest";
					}

				}
				else
				{
					option.setChecked(false);

					if (recentQueries.size() > 0)
					{
						for (int m=0;m<recentQueries.size();m++)
						{
							if(recentTags.get(m).equalsIgnoreCase(option.getLabel()))
							{
								recentQueries.remove(recentQueries.get(m));
							}
						}
					}

					// Tags are matched by label, ignoring case.
					if (recentTags.size() > 0)
					{
						for (int m=0;m<recentTags.size();m++)
						{
							if(recentTags.get(m).equalsIgnoreCase(option.getLabel()))
							{
								recentTags.remove(recentTags.get(m));
							}
						}
					}

					if (selectedSection == 1)
					{

					}
				}
				// Rebinds every row so Sort rows re-read lastQuery, which turns off the row that
				// was not picked.
				notifyDataSetChanged();
			});
		}

		@Override
		public int getItemCount() {
			return options.size();
		}
	}
}
