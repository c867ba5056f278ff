/*
 * Adapts a list of WordInfo records to rows that show the query word and its result. In favorites
 * mode, rows use the favorites layout, and their delete button, tagged with the favorite id, opens
 * a confirmation dialog. Confirming deletes the favorite in the database and reloads the whole
 * favorites list into this adapter.
 */
package com.zalsarix.popupdictionary.ListView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalsarix.popupdictionary.DatabaseHandler;
import com.zalsarix.popupdictionary.R;
import com.zalsarix.popupdictionary.WordInfo;

import java.util.List;

public class DictionaryAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext = null;
	private List<WordInfo> mData = null;
	/**
	 * The layout is chosen at inflate time, so this should be set before rows are created;
	 * recycled views keep the layout they were inflated with.
	 */
	private boolean mIsFavoriList = false;
	
	public DictionaryAdapter(Context context){
		mContext = context;
	}
	
	public void setFavoriteList(boolean value){
		mIsFavoriList = value;
	}
	public void setData(List<WordInfo> listData){
		mData = listData;		
		notifyDataSetChanged();
	}
	
	/**
	 * A null list makes getCount report zero rows.
	 */
	public void clearData(){
		mData = null;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		 return (null == mData) ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		 WordInfo info = null;
		 if (null != mData) {
			 try {
				 info = mData.get( position );
			 } catch (Exception e) {
			 }
		 }
		 return info;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 WordInfo curData = (WordInfo) getItem(position);
		 View myView = convertView;
	        
	     final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        
	     // Only a null convertView is inflated; a reused view is filled in place.
	     if (myView == null) {
	         if(mIsFavoriList){
	        	 myView = inflater.inflate(R.layout.list_item_favorites, null);
	         }
	         else{
	        	 myView = inflater.inflate(R.layout.list_item, null);
	         }
	     }
	        
		// A null record or a missing view throws here and is only logged, leaving the row as it
		// was.
		try{
			TextView fromWordText = (TextView) myView.findViewById(R.id.fromWord);
			TextView toWordText = (TextView) myView.findViewById(R.id.toWord);
			fromWordText.setText(curData.getQueryWord());
			toWordText.setText(curData.getResultWord());

			ImageButton imgViewRemove = (ImageButton) myView.findViewById(R.id.buttonDeleteFavorite);
			// In favorites mode the tag carries the favorite id that onClick reads back.
			if(mIsFavoriList){
				imgViewRemove.setTag(curData.getFavId());
				imgViewRemove.setOnClickListener(this);
			}else if(imgViewRemove != null){
				imgViewRemove.setVisibility(View.GONE);
			}
		}catch(Exception ex){
			Log.e("PopupDictionary", "failed to set list item");
		}
		return myView;
	}

	@Override
	public void onClick(View v) {
		// A view without a tag is ignored.
		final String favId = (String) v.getTag();
		if(favId == null)
			return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    builder.setTitle("Delete");
	    builder.setMessage("Are you sure you want to delete ?");
	    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            deleteFavorite(favId);
	        }
	    });
	    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	    
	    AlertDialog dialog = builder.create();
	    // Marks the window as a system alert type before showing it.
	    Window window = dialog.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();
	    lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
	    dialog.show();
		
	}
	
	private void deleteFavorite(String favId){
		DatabaseHandler db = new DatabaseHandler(mContext);
		db.deleteFavorite(favId);
		// Reloads from the database instead of editing the list in memory, so the rows match what
		// is stored.
		List<WordInfo> favWords = db.getFavoriteWords();
		setData(favWords);
	}

}
