/*
 * Shows one row per VoiceResult with its room id and a play/pause button. onCreateViewHolder
 * inflates each row and wraps it in a ViewHolder. onBindViewHolder sets the room text, hides the
 * button when the voice has no path, and picks the pause or play icon from isPlaying(). Button
 * taps go to the listener set with setListener, as onPlayClick with the row's position and item.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretra.dabai.bean.result.VoiceResult;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class NotifyVoiceAdapter extends RecyclerView.Adapter {

    private ArrayList<VoiceResult> voiceResults;

    public NotifyVoiceAdapter(ArrayList<VoiceResult> voiceResults) {
        this.voiceResults = voiceResults;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null; an empty list shows no rows.
        return voiceResults.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VoiceResult voice = voiceResults.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;

        itemHolder.tvRoom.setText(voice.getRoomId());

        if (voice.getVoicePath() == null) {
            itemHolder.lavPlay.setVisibility(View.GONE);
        } else {
            itemHolder.lavPlay.setVisibility(View.VISIBLE);
        }

        // Both icon branches run even while the button is hidden, so a recycled row always carries
        // its current item's icon.
        if (voice.isPlaying()) {
            itemHolder.lavPlay.setImageResource(R.drawable.pause_icon);
        } else {
            itemHolder.lavPlay.setImageResource(R.drawable.play_icon);
        }

        itemHolder.lavPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The item is read from the list at tap time using the position captured at
                    // bind, so it reflects whatever the list holds at that index when tapped.
                    listener.onPlayClick(position, voiceResults.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.voice_operate_layout_item, null);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_room)
        TextView tvRoom;
        @BindView(R.id.lav_play)
        ImageButton lavPlay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null until setListener is called. It is read at tap time, so setting it after rows are bound
     * still takes effect.
     */
    private OnVoiceActionListener listener;

    public void setListener(OnVoiceActionListener listener) {
        this.listener = listener;
    }

    public interface OnVoiceActionListener {
        void onPlayClick(int position, VoiceResult audio);

        void onPauseClick(int position, VoiceResult audio);

        void onItemDeleteClick(int position, VoiceResult audio);
    }
}
