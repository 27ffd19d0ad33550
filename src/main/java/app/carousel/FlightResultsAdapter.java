/*
 * Binds flight search results to rows showing price, times, durations and airline logos loaded
 * with Glide. onBindViewHolder picks one of two layouts per flight. The round-trip layout splits
 * the route at the first segment flagged as a return segment and fills a second set of return
 * fields. The one-way layout shows up to four distinct airline logos and hides the return
 * sections. Because holders are recycled, each path sets the visibility of the sections it uses
 * and the ones it does not.
 */
package app.carousel;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelFlight.FlightData;
import com.valnedor.meclub.model.modelFlight.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.N)
public class FlightResultsAdapter extends RecyclerView.Adapter<FlightResultsAdapter.FlightViewHolder> {
    Context context;
    private List<FlightData> flights;
    /**
     * Used only for the return date text, passed together with isoFormat to
     * AppUtils.convertDateFormat.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d MMM");
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    public FlightResultsAdapter(List<FlightData> flights, Context ctx) {
        this.context = ctx;
        this.flights = flights;
    }
    @Override
    public void onBindViewHolder(@NonNull FlightResultsAdapter.FlightViewHolder holder, int i) {
        FlightData flight = flights.get(i);
        // A null entry is skipped, and none of the row's views are updated.
        if (flight == null) {

        } else {
            // The price is prefixed with a dollar sign; stopsText is bound to the priceText view.
            String cost = String.format("%s%s", "$", flight.price);
            holder.stopsText.setText(cost);

            // Distinct logo URLs in route order. The one-way branch counts them to choose between
            // the single logo and the multi-logo grid.
            List<String> imgUrls = new ArrayList<>();
            // Default date from the first segment. The round-trip branch overwrites it with a
            // longer format once it finds a return segment.
            holder.departureDateText.setText(AppUtils.convertDateFormat(flight.route.get(0).utcDeparture, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEE dd MMM"));

            for (Route r : flight.route) {
                if (!imgUrls.contains(r.image)) {
                    imgUrls.add(r.image);
                }
            }

            if(flight.isRound) {
                // Characters 11 to 15 of a yyyy-MM-dd'T'HH:mm:ss timestamp are the HH:mm part, so
                // this is the outbound departure clock time.
                String departureTime = flight.route.get(0).utcDeparture.substring(11, 16);
                String departureReturn = "";
                String arrivalTime = "";
                String arrivalReturn = "";
                // The outbound logo comes from the first segment; the return logo is loaded inside
                // the loop from the return segment.
                Glide.with(context)
                        .load(flight.route.get(0).image)
                        .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .placeholder(R.drawable.placeholderDrawable)
                                .error(R.drawable.placeholderDrawable))
                        .into(holder.logo1);
                // The first segment with a non-zero return flag starts the return leg
                for(int i1 = 0;i1<flight.route.size();i1++) {
                    // Segments whose returnFlag is 0 belong to the outbound leg and are skipped.
                    if(flight.route.get(i1).returnFlag==0)
                        continue;
                    // The segment just before the return leg ends the outbound trip, so its
                    // arrival is the outbound arrival and its cityTo is the destination named in
                    // the nights text. The route's last segment gives the return arrival.
                    arrivalTime = flight.route.get(i1-1).utcArrival.substring(11, 16);
                    departureReturn = flight.route.get(i1).utcDeparture.substring(11, 16);
                    arrivalReturn = flight.route.get(flight.route.size() - 1).utcArrival.substring(11, 16);

                    holder.nightsText.setText(flight.nightInDest+" nights in "+flight.route.get(i1-1).cityTo);
                    Glide.with(context)
                            .load(flight.route.get(i1).image)
                            .apply(new RequestOptions()
                                    .transform(new CircleCrop())
                                    .placeholder(R.drawable.placeholderDrawable)
                                    .error(R.drawable.placeholderDrawable))
                            .into(holder.returnLogo);
                    holder.departureDateText.setText(AppUtils.formatDateLong(flight.route.get(0).utcDeparture,"yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
                    holder.returnDateText.setText(app.ui2.AppUtils.convertDateFormat(isoFormat, dayFormat, flight.route.get(i1).utcDeparture));
                    // Only the first return segment is used. If no segment has a return flag, the
                    // arrival and return times stay empty strings, so the return time text reads "
                    // - ".
                    break;
                }

                holder.departureTimeText.setText(departureTime+" - "+arrivalTime);
                holder.returnTimeText.setText(departureReturn+" - "+arrivalReturn);
                String depDuration = "", returnDuration = "";
                // Durations are in seconds. For example, 9000 gives 9000 / 3600 = 2 hours and
                // (9000 % 3600) / 60 = 30 minutes, shown as "2h 30m"; 2700 gives 0 hours and is
                // shown as "45m". Both texts are set only when both durations are non-null;
                // otherwise these views are left unchanged.
                if (flight.durationDeparture != null && flight.durationReturn != null) {
                    int depHours = flight.durationDeparture / 3600;
                    int depMinutes = (flight.durationDeparture % 3600) / 60;
                    int returnHours = flight.durationReturn / 3600;
                    int returnMinutes = (flight.durationReturn % 3600) / 60;
                    if (depHours == 0) {
                        depDuration = depMinutes + "m";
                    } else if (depHours > 0) {
                        depDuration = depHours + "h " + depMinutes + "m";
                    }
                    if (returnHours == 0) {
                        returnDuration = returnMinutes + "m";
                    } else if (returnHours > 0) {
                        returnDuration = returnHours + "h " + returnMinutes + "m";
                    }

                    holder.durationText.setText(depDuration);
                    holder.returnDurationText.setText(returnDuration);
                }
                // The round-trip layout shows the airport codes twice: in the header, and in the
                // details section that this branch makes visible.
                holder.fromText.setText(flight.flyFrom);
                holder.toText.setText(flight.flyTo);

                holder.toCityText.setText(flight.flyTo);
                holder.fromCityText.setText(flight.flyFrom);
                // Both round-trip sections are made visible because a holder reused from a one-way
                // flight has them set to GONE.
                holder.detailsLayout.setVisibility(View.VISIBLE);
                holder.returnLayout.setVisibility(View.VISIBLE);

            }else {
                // With more than one distinct airline, the single large logo is hidden and the
                // four-slot grid is shown.
                if (imgUrls.size() > 1) {
                    holder.singleLogo.setVisibility(View.GONE);
                    holder.logo1.setVisibility(View.VISIBLE);
                    holder.logo2.setVisibility(View.VISIBLE);
                    holder.logo3.setVisibility(View.VISIBLE);
                    holder.logo4.setVisibility(View.VISIBLE);
                    // Slots 2 to 4 are cleared first, so slots not loaded below do not keep images
                    // from the previously bound flight.
                    Glide.with(context).clear(holder.logo2);
                    Glide.with(context).clear(holder.logo3);
                    Glide.with(context).clear(holder.logo4);
                    // With two airlines only the outer slots 1 and 4 are used; slots 2 and 3 stay
                    // visible but empty.
                    if (imgUrls.size() == 2) {
                        Glide.with(context)
                                .load(imgUrls.get(0))
                                .apply(new RequestOptions()
                                        .transform(new CircleCrop())
                                        .placeholder(R.drawable.placeholderDrawable)
                                        .error(R.drawable.placeholderDrawable))
                                .into(holder.logo1);
                        Glide.with(context)
                                .load(imgUrls.get(1))
                                .apply(new RequestOptions()
                                        .transform(new CircleCrop())
                                        .placeholder(R.drawable.placeholderDrawable)
                                        .error(R.drawable.placeholderDrawable))
                                .into(holder.logo4);
                    } else {
                        // Three or four airlines fill slots 1 to 4 in order. URLs past the fourth
                        // match no slot and are not shown.
                        for (int i1 = 0; i1 < imgUrls.size(); i1++) {
                            if (i1 == 0) {
                                Glide.with(context)
                                        .load(imgUrls.get(i1))
                                        .apply(new RequestOptions()
                                                .transform(new CircleCrop())
                                                .placeholder(R.drawable.placeholderDrawable)
                                                .error(R.drawable.placeholderDrawable))
                                        .into(holder.logo1);
                            }
                            if (i1 == 1) {
                                Glide.with(context)
                                        .load(imgUrls.get(i1))
                                        .apply(new RequestOptions()
                                                .transform(new CircleCrop())
                                                .placeholder(R.drawable.placeholderDrawable)
                                                .error(R.drawable.placeholderDrawable))
                                        .into(holder.logo2);
                            }
                            if (i1 == 2) {
                                Glide.with(context)
                                        .load(imgUrls.get(i1))
                                        .apply(new RequestOptions()
                                                .transform(new CircleCrop())
                                                .placeholder(R.drawable.placeholderDrawable)
                                                .error(R.drawable.placeholderDrawable))
                                        .into(holder.logo3);

                            }
                            if (i1 == 3) {
                                Glide.with(context)
                                        .load(imgUrls.get(i1))
                                        .apply(new RequestOptions()
                                                .transform(new CircleCrop())
                                                .placeholder(R.drawable.placeholderDrawable)
                                                .error(R.drawable.placeholderDrawable))
                                        .into(holder.logo4);

                            }
                        }

                    }
                } else {
                    // With a single distinct URL, it is loaded into the single logo view.
                    Glide.with(context)
                            .load(imgUrls.get(0))
                            .apply(new RequestOptions()
                                    .transform(new CircleCrop())
                                    .placeholder(R.drawable.placeholderDrawable)
                                    .error(R.drawable.placeholderDrawable))
                            .into(holder.singleLogo);
                    holder.singleLogo.setVisibility(View.VISIBLE);
                    // Logo views that are set to GONE here are made visible again when a
                    // multi-airline flight is bound to the holder.
                    holder.logo1.setVisibility(View.GONE);
                    holder.logo3.setVisibility(View.GONE);
                    holder.logo4.setVisibility(View.GONE);
                    holder.logo2.setVisibility(View.GONE);
                }

                // The times span the whole route, from the first segment's departure to the last
                // segment's arrival, both cut to HH:mm.
                holder.departureTimeText.setText(flight.route.get(0).utcDeparture.substring(11, 16)+" - "+flight.route.get(flight.route.size() - 1).utcArrival.substring(11, 16));
                Integer duration = flight.durationDeparture;
                String result = "";
                // The outbound duration is shown whenever it is non-null.
                if (duration != null) {
                    int hours = duration / 3600;
                    // Same seconds-to-text rule as in the round-trip branch, applied to the
                    // outbound duration alone.
                    int minutes = (flight.durationDeparture % 3600) / 60;
                    if (hours == 0) {
                        result = minutes + "m";
                    } else if (hours > 0) {
                        result = hours + "h " + minutes + "m";
                    }

                    holder.durationText.setText(result);

                }
                // The icon depends only on the segment count: two or more segments show
                // roundTripIcon, and a single segment shows oneWayIcon.
                if(flight.route.size()>=2) {
                    holder.directionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.roundTripIcon));
                }else {
                    holder.directionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.oneWayIcon));
                }
                holder.fromText.setText(String.format("%s", flight.flyFrom));
                holder.toText.setText(flight.flyTo);
                // Both round-trip sections are hidden so a holder reused from a round-trip flight
                // does not show them.
                holder.detailsLayout.setVisibility(View.GONE);
                holder.returnLayout.setVisibility(View.GONE);
            }
        }

    }
    @NonNull
    @Override
    public FlightResultsAdapter.FlightViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater;
        FlightViewHolder viewHolder;
        inflater = LayoutInflater.from(viewGroup.getContext());
        View rootView = inflater.inflate(R.layout.flightItemLayout,viewGroup, false);
        viewHolder = new FlightResultsAdapter.FlightViewHolder(rootView);
        return viewHolder;
    }
    @Override
    public int getItemCount() {
        return flights.size();
    }
    /**
     * Looks up every row view once when the holder is created. nightsText is bound to
     * descriptionText, and stopsText to priceText.
     */
    public static class FlightViewHolder extends RecyclerView.ViewHolder {
        TextView nightsText;
        ImageView logo1, logo2, logo3, logo4, singleLogo, returnLogo, directionIcon;
        TextView fromText, toText, toCityText, fromCityText, stopsText, departureDateText, returnDateText, departureTimeText, returnTimeText, durationText, returnDurationText;
        LinearLayout detailsLayout, returnLayout;
        public FlightViewHolder(View view) {
            super(view);
            directionIcon=view.findViewById(R.id.directionIcon);
            nightsText=view.findViewById(R.id.descriptionText);
            logo3=view.findViewById(R.id.logo3);
            singleLogo=view.findViewById(R.id.singleLogo);
            logo4 = view.findViewById(R.id.logo4);
            logo2 = view.findViewById(R.id.logo2);
            fromText = view.findViewById(R.id.fromText);
            toText = view.findViewById(R.id.toText);
            toCityText = view.findViewById(R.id.toCityText);
            fromCityText = view.findViewById(R.id.fromCityText);
            departureDateText = view.findViewById(R.id.departureDateText);
            returnDateText = view.findViewById(R.id.returnDateText);
            departureTimeText = view.findViewById(R.id.departureTimeText);
            returnTimeText = view.findViewById(R.id.returnTimeText);
            stopsText= view.findViewById(R.id.priceText);
            durationText= view.findViewById(R.id.durationText);
            returnDurationText= view.findViewById(R.id.returnDurationText);
            logo1= view.findViewById(R.id.logo1);
            returnLogo= view.findViewById(R.id.returnLogo);
            detailsLayout = view.findViewById(R.id.detailsLayout);
            returnLayout = view.findViewById(R.id.returnLayout);
        }
    }
}
