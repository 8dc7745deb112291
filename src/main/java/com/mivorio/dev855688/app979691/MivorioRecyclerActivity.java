/*
 * Grid screen listing the app's sections. onCreate runs the base setup, sets recycler_main through
 * initLayout, then gives the recycler a ColumnGridLayoutManager with 2 and an adapter over
 * getActivityClasses. Each bind resolves a tile's ComponentName against the manifest to get its
 * icon and label, and a tap starts that component through ActivityLauncher, so the interstitial
 * decides when it opens.
 */
package com.mivorio.dev855688.app979691;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A screen whose content is a grid of tiles, one per section of getActivityClasses(), each with
 * the icon and label of that section's manifest entry; a tap starts the section.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected DetachingRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout must run before findViewById, because it is what calls setContentView.
        initLayout();
        recyclerView = (DetachingRecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new SectionAdapter(getActivityClasses()));
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.recycler_main);
    }

    final class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {
        private final String[] classes;

        SectionAdapter(String[] classes) {
            this.classes = classes;
        }

        @Override
        public int getItemCount() {
            return classes.length;
        }

        @Override
        public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionHolder(getLayoutInflater().inflate(R.layout.section_tile, parent, false));
        }

        @Override
        public void onBindViewHolder(SectionHolder holder, int position) {
            // Example: the entry Gallery203607 becomes the component <package>.Gallery203607. It
            // is set on every bind, so a recycled holder always starts the section it now shows.
            holder.component = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + classes[position]);
            PackageManager packageManager = getPackageManager();
            try {
                ActivityInfo info = packageManager.getActivityInfo(holder.component, 0);
                holder.icon.setImageDrawable(info.loadIcon(packageManager));
                holder.label.setText(info.loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                // An array entry with no matching manifest activity fails when it is first
                // displayed, not when it is tapped.
                throw new IllegalStateException("Section not in the manifest: " + classes[position], e);
            }
        }
    }

    final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView label;
        ComponentName component;

        SectionHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            label = (TextView) itemView.findViewById(R.id.label);
            // Each holder has one listener, and it reads component at click time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ActivityLauncher.start(MivorioRecyclerActivity.this, new Intent().setComponent(component));
        }
    }
}
