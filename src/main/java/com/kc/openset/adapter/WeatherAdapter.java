/*
 * Binds the weather screen's forecast list to a RecyclerView, one inflated row per WeatherForecast
 * with its date, weather and temperature texts.
 */
package com.kc.openset.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.R;
import com.kc.openset.model.WeatherForecast;

import java.util.List;

/**
 * The weather screen's forecast row: one cell a day.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.Holder> {
    /**
     * Set from outside. Null counts as an empty list.
     */
    public List<WeatherForecast> forecasts;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, though the parent
        // still supplies layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.oset_item_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Only reached for positions below getItemCount, so forecasts is non-null here.
        WeatherForecast forecast = forecasts.get(position);
        holder.date.setText(forecast.date);
        holder.weather.setText(forecast.weather);
        holder.temperature.setText(forecast.temperature);
    }

    @Override
    public int getItemCount() {
        // Null gives zero rows instead of a NullPointerException.
        return forecasts == null ? 0 : forecasts.size();
    }

    /**
     * Looks up the three TextViews once per row, so binding does no findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView weather;
        public TextView temperature;

        public Holder(View view) {
            super(view);
            date = view.findViewById(R.id.tv_date);
            weather = view.findViewById(R.id.tv_weather);
            temperature = view.findViewById(R.id.tv_temperature);
        }
    }
}
