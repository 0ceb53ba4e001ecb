/*
 * Displays the bundled clock-hand styles as a two-column grid and saves the one the user taps.
 * onCreate requests a full-screen, untitled window, sets the shared selection layout, and calls
 * initViews to create the helpers and attach HandsAdapter before loadBannerAd adds the banner. The
 * adapter maps each grid position to a handsFiles entry for its thumbnail. A tap hands that
 * position to SelectionStore.setHands and finishes the activity.
 */
package pelrotia.theme.clock.mountains;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import pelrotia.theme.clock.util.FontHelper;
import pelrotia.theme.clock.util.ImageLoader;
import pelrotia.theme.clock.util.SelectionStore;

public class HandsSelectionActivity extends Activity implements View.OnClickListener {

    private Context context;
    RecyclerView cardList;
    HandsAdapter adapter;
    /**
     * Saved hand styles are positions in this array. The fourth cell stores 3, which is
     * hands4.png. The ten entries fill five full rows of two.
     */
    static String[] handsFiles = new String[] {
            "hands1.png", "hands2.png", "hands3.png", "hands4.png",
            "hands5.png", "hands6.png", "hands7.png", "hands8.png",
            "hands9.png", "hands10.png"
    };
    Button backButton;
    SelectionStore selectionStore;
    ImageLoader imageLoader;
    FontHelper fontHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This is called ahead of setContentView, because window features can only be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.clockselectionactivity);
        // The context field is filled before initViews, which passes it to SelectionStore,
        // FontHelper and GridLayoutManager.
        context = this;
        initViews();
        loadBannerAd();
    }

    public void loadBannerAd() {
        AdView adViewAdmob = new AdView(this);
        adViewAdmob.setAdSize(AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId(AppConstants.BANNER_AD_UNIT_ID);
        // The cast requires the R.id.adView container to be a RelativeLayout. The AdView is
        // attached there before loadAd is called.
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        adContainer.addView(adViewAdmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAdmob.loadAd(adRequest);
    }

    private void initViews() {
        // Creating the store and loader before the adapter is attached matters, because bindItem
        // reads them as soon as the first cells are bound.
        selectionStore = new SelectionStore(context);
        fontHelper = new FontHelper(context);
        imageLoader = new ImageLoader();
        backButton = (Button)findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        Typeface typeFace = fontHelper.getTypeface();
        TextView titleTextView = (TextView)findViewById(R.id.txtActionBarTitle);
        // The title text is fixed here, and the typeface comes from FontHelper.
        titleTextView.setText("Hands");
        titleTextView.setTypeface(typeFace);
        cardList = (RecyclerView) findViewById(R.id.cardList);
        adapter = new HandsAdapter();
        GridLayoutManager lLayout = new GridLayoutManager(context, 2);
        cardList.setLayoutManager(lLayout);
        cardList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // The back button finishes without saving, so the earlier hand choice stays
                // stored.
                finish();
                break;
        }
    }

    public class HandsAdapter extends RecyclerView.Adapter<HandsAdapter.HandsHolder> {
        @Override
        public void onBindViewHolder(HandsHolder holder, int position) {
            HandsAdapter.this.bindItem(holder, position);
        }

        @Override
        public HandsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return handsFiles.length;
        }

        public void bindItem(final HandsHolder holder, int position) {
            // The grid requests only positions below handsFiles.length, so this index cannot run
            // past the array.
            String thumbFileName = handsFiles[position];
            Bitmap bitmap = imageLoader.getBitmap(thumbFileName);
            // With no bitmap returned by getBitmap, the ImageView is given to loadBitmap to fill.
            // Otherwise the bitmap is applied right away.
            if(bitmap == null) {
                imageLoader.loadBitmap(holder.thumbnail, thumbFileName);
            } else {
                holder.thumbnail.setImageBitmap(bitmap);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens through getAdapterPosition, which
                    // follows the holder if it has been rebound to another row.
                    selectionStore.setHands(holder.getAdapterPosition());
                    HandsSelectionActivity.this.finish();
                }
            });
        }

        public HandsHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, parent, false);
            return new HandsHolder(itemView);
        }

        public class HandsHolder extends RecyclerView.ViewHolder {
            protected ImageView thumbnail;
            public HandsHolder(View itemView) {
                super(itemView);
                // Each holder finds its ImageView once, and every later bindItem call writes into
                // this same view.
                this.thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
