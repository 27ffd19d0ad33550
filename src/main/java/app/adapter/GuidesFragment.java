/*
 * Shows guide cards in a horizontal list and opens a story detail screen when one is tapped. The
 * adapter is built in onCreateView from whatever list the cards field holds at that moment, so
 * setCards should run before the view is created. The fragment is its own click listener and looks
 * up the tapped card's id and category in that same field.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardGridAdapter;

import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.model.modelNew.Card;

import java.util.ArrayList;
import java.util.List;

public class GuidesFragment extends Fragment implements CardGridAdapter.OnItemClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private CardGridAdapter adapter;
    private List<Card> cards = new ArrayList<>();

    public GuidesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.guidesList, container, false);

        context = getContext();

        recyclerView = view.findViewById(R.id.guidesRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CardGridAdapter(context, cards);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Sends the id and category under these bundle keys and adds the detail fragment over the main
     * container with a back stack entry, so Back returns here. getContext() must be an
     * AppCompatActivity for the cast.
     */
    private void openStoryDetail(String id, String category) {
        Fragment fragment = new StoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("story_details_id", "" + id);
        bundle.putString("story_details_category", category);
        fragment.setArguments(bundle);

        androidx.fragment.app.FragmentManager windowManager = ((AppCompatActivity)getContext()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = windowManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes this.cards, so it must be the list the adapter is showing for the
        // right card to open.
        openStoryDetail(cards.get(position).getId(), cards.get(position).getCategory());
    }

    public void setCards(List<Card> cards) {
        // Replaces only the field; an adapter that already exists gets no notification.
        this.cards = cards;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
