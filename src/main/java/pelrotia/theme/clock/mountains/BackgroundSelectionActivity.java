/*
 * Shows a two-column grid of the bundled background images and saves the one the user taps.
 * onCreate sets up a full-screen window, builds the helpers and BackgroundAdapter in initViews,
 * and then fills the ad slot in loadBannerAd. The adapter reads backgroundFiles by position and
 * fills each cell's thumbnail through ImageLoader. A tap writes that position to SelectionStore,
 * clears the custom-background flag and closes the screen, so the saved value is only an index
 * into this array.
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

public class BackgroundSelectionActivity extends Activity implements View.OnClickListener {
    RecyclerView cardList;
    BackgroundAdapter adapter;
    private Context context;
    FontHelper fontHelper;
    Button backButton;
    SelectionStore selectionStore;
    ImageLoader imageLoader;
    /**
     * Order matters because a tap saves the array position. The third entry is saved as 2 and
     * means bg3.jpg, so reordering or inserting entries changes what earlier saved indexes refer
     * to. With 24 entries and two columns, the grid has 12 rows.
     */
    static String[] backgroundFiles = new String[] {
            "bg1.jpg", "bg2.jpg", "bg3.jpg", "bg4.jpg",
            "bg5.jpg", "bg6.jpg", "bg7.jpg", "bg8.jpg",
            "bg9.jpg", "bg10.jpg", "bg11.jpg", "bg12.jpg",
            "bg13.jpg", "bg14.jpg", "bg15.jpg", "bg16.jpg",
            "bg17.jpg", "bg18.jpg", "bg19.jpg", "bg20.jpg",
            "bg21.jpg", "bg22.jpg", "bg23.jpg", "bg24.jpg"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title-bar feature must be requested before setContentView, which is why this call
        // comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.clockselectionactivity);
        // This is assigned before initViews because the store and font helper built there take
        // this context.
        context = this;
        initViews();
        // This runs after setContentView so that findViewById can find the R.id.adView container.
        loadBannerAd();
    }

    public void loadBannerAd() {
        AdView adViewAdmob = new AdView(this);
        adViewAdmob.setAdSize(AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId(AppConstants.BANNER_AD_UNIT_ID);
        // The ad slot in the layout must be a RelativeLayout or this cast fails. The new AdView is
        // added as its child before the request is sent.
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        adContainer.addView(adViewAdmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAdmob.loadAd(adRequest);
    }

    private void initViews() {
        // The store and loader are created before the adapter is attached, since bindItem uses
        // both as soon as the grid lays out its first cells.
        selectionStore = new SelectionStore(context);
        fontHelper = new FontHelper(context);
        imageLoader = new ImageLoader();
        backButton = (Button)findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        Typeface typeFace = fontHelper.getTypeface();
        TextView titleTextView = (TextView)findViewById(R.id.txtActionBarTitle);
        titleTextView.setText("Backgrounds");
        titleTextView.setTypeface(typeFace);
        cardList = (RecyclerView) findViewById(R.id.cardList);
        adapter = new BackgroundAdapter();
        GridLayoutManager lLayout = new GridLayoutManager(context, 2);
        cardList.setLayoutManager(lLayout);
        cardList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Leaving through the back button saves nothing, so the stored selection stays as
                // it was.
                finish();
                break;
        }
    }

    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {
        @Override
        public void onBindViewHolder(BackgroundHolder holder, int position) {
            BackgroundAdapter.this.bindItem(holder, position);
        }

        @Override
        public BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return backgroundFiles.length;
        }

        public void bindItem(final BackgroundHolder holder, int position) {
            // The grid asks only for positions 0 to getItemCount() minus one, so the lookup stays
            // inside backgroundFiles.
            String thumbFileName = backgroundFiles[position];
            Bitmap bitmap = imageLoader.getBitmap(thumbFileName);
            // When getBitmap returns nothing for this name, the ImageView is handed to loadBitmap
            // to fill. Otherwise the returned bitmap is set on the view at once.
            if(bitmap == null) {
                imageLoader.loadBitmap(holder.thumbnail, thumbFileName);
            } else {
                holder.thumbnail.setImageBitmap(bitmap);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read when the tap happens, not when the cell is bound,
                    // so a recycled holder reports the item it shows at that moment.
                    selectionStore.setBackground(holder.getAdapterPosition());
                    // A bundled pick also sets the custom-background flag to false. The clock,
                    // digit and hands screens store only their index.
                    selectionStore.setCustomBackground(false);
                    BackgroundSelectionActivity.this.finish();
                }
            });
        }

        public BackgroundHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, parent, false);
            return new BackgroundHolder(itemView);
        }

        public class BackgroundHolder extends RecyclerView.ViewHolder {
            protected ImageView thumbnail;
            public BackgroundHolder(View itemView) {
                super(itemView);
                // The thumbnail view is looked up once here and reused each time this holder is
                // bound to another position.
                this.thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
