/*
 * Robolectric tests of app-wide wiring. They cover the application's static context and service
 * start-up, the drawer pane painting its scrim over system-window insets, and generated data
 * bindings built over the project's layouts. Each test takes the application from
 * RuntimeEnvironment and works on real inflated layouts and the classes' static fields.
 */
package com.ixlerel.dev6305.app69190;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.ixlerel.dev6305.app69190.databinding.ItemContainerBinding;
import com.ixlerel.dev6305.app69190.databinding.MainDrawerAltBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationKeepsItsContextAndDrivesTheServices() {
        assertSame(app, AndromoApplication.getAppContext());
        // No test code initializes ads, so this checks that application start-up did.
        assertTrue(AdManager.initialized);

        // The two calls are checked in order, so the second one shows that push registration is
        // undone rather than left in place.
        AndromoApplication.applyState(false);
        assertSame(app, PushRegistrar.registeredContext);
        AndromoApplication.applyState(true);
        assertNull(PushRegistrar.registeredContext);
    }

    @Test
    public void drawerPanePaintsTheScrimOverItsInsets() {
        DrawerLayout drawer = (DrawerLayout) LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.main_drawer, null);
        ScrimInsetsFrameLayout pane = (ScrimInsetsFrameLayout) drawer.getChildAt(1);
        // Measure and layout at 200 by 400 give the insets below a known area to paint into.
        pane.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pane.layout(0, 0, 200, 400);
        final int scrim = app.getResources().getColor(R.color.scrim);
        final List<String> bands = new ArrayList<>();
        // Records only rectangles drawn in the scrim color, so any other drawing by the pane is
        // ignored.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                if (paint.getColor() == scrim) {
                    bands.add(rect.toShortString());
                }
            }
        };

        pane.draw(canvas);
        // Without insets nothing is scrimmed.
        assertEquals(0, bands.size());
        // The insets are left 10, top 20, right 30 and bottom 40.
        pane.fitSystemWindows(new Rect(10, 20, 30, 40));
        pane.draw(canvas);
        // The top band spans the full width down to 20, and the bottom band runs from 400-40=360.
        // The side bands fill only the space between them: the left one is 10 wide and the right
        // one starts at 200-30=170, both from 20 to 360, so no corner is painted twice.
        assertEquals(List.of("[0,0][200,20]", "[0,360][200,400]", "[0,20][10,360]", "[170,20][200,360]"), bands);
    }

    @Test
    public void bindingsBindOverTheProjectsLayouts() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        View container = inflater.inflate(R.layout.item_container, null);
        // The binding is built directly over an inflated view with a null component.
        ItemContainerBinding item = new ItemContainerBinding(null, container);
        assertSame(container, item.container);
        // A true result shows the item container binding accepts variable id 10 with a string
        // value.
        assertTrue(item.setVariable(10, "subtitle"));

        View root = inflater.inflate(R.layout.main_drawer, null);
        MainDrawerAltBinding drawer = new MainDrawerAltBinding(null, root);
        assertSame(root, drawer.drawerLayout);
        assertEquals(R.id.contentAdLayout, drawer.contentAdFrame.getId());
        // navigationStub wraps a ViewStub whose id is app_bar.
        assertEquals(R.id.app_bar, drawer.navigationStub.getViewStub().getId());
        // After pending bindings run on both, neither has work queued.
        item.executePendingBindings();
        drawer.executePendingBindings();
        assertFalse(item.hasPendingBindings() || drawer.hasPendingBindings());
    }
}
