package com.belmera.sixpackabsphotomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid for picking a suit. The chosen index goes back through preferences, and the result code 2
 * tells the caller to load it.
 */
public class SuitItem extends Activity {
	RecyclerView.LayoutManager layoutManager;
	RecyclerView.Adapter adapter;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences preferences;
	ArrayList<Integer> suits;
	RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.suit_layout);

		preferences = this.getApplicationContext().getSharedPreferences(
				"MyPref", MODE_PRIVATE);

		prefsEditor = preferences.edit();

		// The list position is the index stored under "positionValue", so reordering this list
		// changes which suit an index refers to.
		suits = new ArrayList<>(Arrays.asList(new Integer[] { R.drawable.abs_1,
				R.drawable.abs_2, R.drawable.abs_3, R.drawable.abs_4,
				R.drawable.abs_5, R.drawable.abs_6, R.drawable.abs_7,
				R.drawable.abs_8, R.drawable.abs_9, R.drawable.abs_10,
				R.drawable.abs_11, R.drawable.abs_12, R.drawable.abs_13,
				R.drawable.abs_14, R.drawable.abs_15, R.drawable.abs_16 }));

		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);

		layoutManager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new ItemAdapter(SuitItem.this, suits);
		recyclerView.setAdapter(adapter);

	}

	public final class ItemAdapter extends
			RecyclerView.Adapter {

		ArrayList<Integer> suits;
		Context context;

		public ItemAdapter(Context context, ArrayList<Integer> suits) {
			this.context = context;
			this.suits = suits;
		}

		// Create new views (invoked by the layout manager)
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			View itemLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.img1, parent, false);

			RecyclerView.ViewHolder vh = new ItemViewHolder(
					itemLayoutView);
			return vh;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			itemHolder.thumbnail.setImageResource(suits.get(position));

			// click listener for all items
			itemHolder.clickListener = new ItemClickListener() {

				@Override
				public void onClick(View view, int position, boolean isLongClick) {
					// The position argument of onClick shadows the bind position. commit() writes
					// synchronously, so the value is stored before the screen closes.
					prefsEditor.putInt("positionValue", position);
					prefsEditor.commit();
					Intent result = new Intent();
					// The Intent carries nothing. The caller reads the index from "MyPref".
					SuitItem.this.setResult(2, result);
					finish();
				}
			};
		}

		@Override
		public int getItemCount() {
			return this.suits.size();
		}

		public final class ItemViewHolder extends
				RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnLongClickListener {
			public ImageView thumbnail;
			ItemClickListener clickListener;

			public ItemViewHolder(View itemView) {
				super(itemView);
				thumbnail = (ImageView) itemView
						.findViewById(R.id.img_thumbnail);
				itemView.setOnClickListener(this);
				itemView.setOnLongClickListener(this);
			}

			@Override
			public void onClick(View view) {
				clickListener.onClick(view, getAdapterPosition(), false);
			}

			@Override
			public boolean onLongClick(View view) {
				// A long click acts the same as a tap. Returning true consumes it, so no tap
				// follows.
				clickListener.onClick(view, getAdapterPosition(), true);
				return true;
			}
		}
	}

	public interface ItemClickListener {
		public void onClick(View view, int position, boolean isLongClick);
	}
}
