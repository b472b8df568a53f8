/*
 * Starts category details and search directly, with the extras the pages would pass, and checks
 * what each shows and opens. Category details is given the lower-case key nature and must show
 * Nature along with a banner. Search begins from the curated grid and searches as text is typed.
 * Blank text brings back the curated grid, while no match or a failed request shows the no-data
 * view.
 */
package com.example.wallcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wallcraft.activity.CategoryDetailsActivity;
import com.example.wallcraft.activity.ImageDetailsActivity;
import com.example.wallcraft.activity.SearchActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Category details and search, each reached with what the pages hand on. */
public class ScreensTest extends AppTest {

    @Test
    public void categoryDetailsShowsThatCategorysPhotosAndOpensOne() {
        // The same shape the categories page sends: a HashMap under categoryItem, holding the name
        // under category.
        HashMap<String, String> categoryItem = new HashMap<>();
        categoryItem.put("category", "nature");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class)
                .putExtra("categoryItem", categoryItem);
        CategoryDetailsActivity activity = start(CategoryDetailsActivity.class, intent).get();
        assertEquals("Nature", ((TextView) activity.findViewById(R.id.category_name_text_view)).getText().toString());
        assertBanner(activity.findViewById(R.id.adContainerView));

        // Three nature photos are expected, the same count search finds for nature below. The
        // first is photo 1001, which also leads the curated grid.
        tapFirstCell(activity.findViewById(R.id.recyclerView), 3);
        assertEquals(photoUrl("1001"), nextStarted(activity, ImageDetailsActivity.class).getStringExtra("imageUrl"));
        // The back arrow must finish the activity, not start another.
        activity.findViewById(R.id.arrow_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchStartsWithCuratedPhotosAndFindsTypedWords() {
        SearchActivity activity = launch(SearchActivity.class);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        EditText searchText = activity.findViewById(R.id.search_text);
        waitFor(() -> grid.getAdapter().getItemCount() == 23);

        // Setting the text alone starts a search; nothing is pressed.
        searchText.setText("nature");
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // The server keeps only photos whose alt text has every word, so red car narrows the
        // result to one photo, 9001.
        searchText.setText("red car");
        tapFirstCell(grid, 1);
        assertEquals(photoUrl("9001"), nextStarted(activity, ImageDetailsActivity.class).getStringExtra("imageUrl"));
    }

    @Test
    public void searchShowsNoDataForNoMatchOrFailureAndCuratedForBlankText() throws Exception {
        SearchActivity activity = launch(SearchActivity.class);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        EditText searchText = activity.findViewById(R.id.search_text);
        View noDataText = activity.findViewById(R.id.no_data_text);
        waitFor(() -> grid.getAdapter().getItemCount() == 23);

        // zebra matches nothing: the grid empties and the no-data text shows.
        searchText.setText("zebra");
        waitFor(() -> noDataText.getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());

        // Whitespace-only text counts as blank. The curated 23 are checked without any wait and
        // the no-data text is hidden, so this switch happens at once.
        searchText.setText("   ");
        assertEquals(23, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, noDataText.getVisibility());
        // The reply for a search that the box no longer holds leaves the curated photos in place.
        searchText.setText("nature");
        searchText.setText("");
        waitForReplies();
        assertEquals(23, grid.getAdapter().getItemCount());

        // With the API down, a search shows the no-data text and hides the grid altogether.
        withPexelsDown(() -> {
            searchText.setText("nature");
            waitFor(() -> noDataText.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, grid.getVisibility());
        });
    }
}
