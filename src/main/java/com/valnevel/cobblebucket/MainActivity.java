/*
 * Sets up edge-to-edge system bars and then shows the Compose UI built from the application's
 * container. It picks an API-level edge-to-edge implementation and caches it in a static holder.
 * Next it attaches one hidden setup view to the decor view, runs the setup and adjusts the window.
 * It then reuses an existing HostComposeView under the content frame or creates one, registering
 * the view-tree owners it needs. CobbleBucketApplication.onCreate must have set container first,
 * otherwise this method throws.
 */
package com.valnevel.cobblebucket;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import unnamed.BarStyleDetector;
import unnamed.ComposableLambdaHolder;
import unnamed.ComposeActivityBase;
import unnamed.ComposeContentDefaults;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeHolder;
import unnamed.EdgeToEdgeSetup;
import unnamed.EdgeToEdgeSetupView;
import unnamed.HostComposeView;
import unnamed.LateinitErrors;
import unnamed.LifecycleOwnerLookup;
import unnamed.MainContent;
import unnamed.SavedStateOwnerLookup;
import unnamed.SystemBarStyleSpec;
import unnamed.ViewModelOwner;
import unnamed.ViewModelStoreOwnerLookup;

public final class MainActivity extends ComposeActivityBase {
    public static final int zero;

    static {
        zero = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status and navigation bars each get their own style spec, built with the same detector
        // argument.
        SystemBarStyleSpec statusBarStyle = new SystemBarStyleSpec(new BarStyleDetector((byte) 8));
        SystemBarStyleSpec navigationBarStyle = new SystemBarStyleSpec(new BarStyleDetector((byte) 8));

        EdgeToEdgeBase initialEdgeToEdge = EdgeToEdgeHolder.instance;
        View decorView = getWindow().getDecorView();

        if (decorView == null) {
            throw new NullPointerException();
        }
        // Chosen once per process and cached. Example: SDK 33 fails the 35 test but passes 30,
        // giving EdgeToEdgeApi30; SDK 27 falls through to EdgeToEdgeBase.
        EdgeToEdgeBase edgeToEdge = EdgeToEdgeHolder.instance;
        if (edgeToEdge == null) {
            int sdk = Build.VERSION.SDK_INT;
            edgeToEdge = sdk >= 35 ? new EdgeToEdgeApi35() :
                    sdk >= 30 ? new EdgeToEdgeApi30() :
                            sdk >= 29 ? new EdgeToEdgeApi29() :
                                    sdk >= 28 ? new EdgeToEdgeApi28() : new EdgeToEdgeBase();
            EdgeToEdgeHolder.instance = edgeToEdge;
        }
        EdgeToEdgeSetup edgeToEdgeSetup = new EdgeToEdgeSetup(edgeToEdge, statusBarStyle, navigationBarStyle, this, decorView);

        // Add the setup view once; a child tagged with an edge-to-edge impl means it is already there
        ViewGroup viewGroup = (ViewGroup) decorView;
        // The scan stops at the first child tagged with an EdgeToEdgeBase. If it reaches the end
        // without a match, it appends the setup view, tagged so that a repeat pass on the same
        // decor view finds it.
        int index = 0;
        while (true) {
            if (index < viewGroup.getChildCount()) {
                int nextIndex = index + 1;
                View child = viewGroup.getChildAt(index);
                if (child != null) {
                    if (child.getTag() instanceof EdgeToEdgeBase) {
                        break;
                    } else {
                        index = nextIndex;
                    }
                } else {
                    // A null child at an index below getChildCount is reported as an index error.
                    throw new IndexOutOfBoundsException();
                }
            } else {
                Context context = viewGroup.getContext();
                EdgeToEdgeSetupView setupView = new EdgeToEdgeSetupView(edgeToEdgeSetup, context);
                setupView.setTag(edgeToEdge);
                // 8 is View.GONE, so the helper view takes no layout space; with willNotDraw set
                // it also skips drawing.
                setupView.setVisibility(8);
                setupView.setWillNotDraw(true);
                viewGroup.addView(setupView);
                break;
            }
        }

        // Runs after the setup view is in place under the decor view.
        edgeToEdgeSetup.run();
        Window window = getWindow();
        if (window == null) {
            throw new NullPointerException();
        }
        edgeToEdge.adjustWindow(window);
        Application application = getApplication();
        CobbleBucketApplication cobbleBucketApplication = (CobbleBucketApplication) application;
        // Set by CobbleBucketApplication.onCreate. It is null if that method returned early.
        ViewModelOwner viewModelOwner = cobbleBucketApplication.container;
        if (viewModelOwner != null) {
            MainContent content = new MainContent(viewModelOwner, (byte) 0);
            // Wraps MainContent, which holds the container, as the composable that either compose
            // view shows.
            ComposableLambdaHolder composableLambdaImpl = new ComposableLambdaHolder(-1904163892, true, content);
            ViewGroup.LayoutParams layoutParams = ComposeContentDefaults.layoutParams;
            // The first child of android.R.id.content is checked. An existing HostComposeView
            // there gets the new content and the method returns without touching the view-tree
            // owners.
            View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            HostComposeView composeView = childAt instanceof HostComposeView ? (HostComposeView) childAt : null;
            if (composeView != null) {
                composeView.setParentCompositionContext(null);
                composeView.setContent(composableLambdaImpl);
                return;
            }
            HostComposeView composeView2 = new HostComposeView(this);
            composeView2.setParentCompositionContext(null);

            composeView2.setContent(composableLambdaImpl);
            View decorView2 = getWindow().getDecorView();
            // Each owner tag is set only when no owner is found from the decor view, so owners
            // already present are kept. The compose view relies on these to find its lifecycle,
            // view models and saved state.
            if (LifecycleOwnerLookup.find(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (ViewModelStoreOwnerLookup.find(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (SavedStateOwnerLookup.find(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(composeView2, ComposeContentDefaults.layoutParams);
        } else {
            // throw null is reached only if throwUninitialized returns, and then raises a
            // NullPointerException.
            LateinitErrors.throwUninitialized("container");
            throw null;
        }
    }
}
