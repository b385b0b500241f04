// Stand-in for crosswall coverflow (not served by any registry): sets a ViewPager's page margin and a page transformer
// that shrinks, shifts and turns the pages beside the current one.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    private final float scale;
    private final float spaceSize;
    private final float rotationY;

    private CoverFlow(Builder builder) {
        this.scale = builder.scale;
        this.spaceSize = builder.spaceSize;
        this.rotationY = builder.rotationY;
        builder.viewPager.setPageMargin((int) builder.pagerMargin);
        builder.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                transform(page, position);
            }
        });
    }

    private void transform(View page, float position) {
        float clamped = Math.max(-1f, Math.min(1f, position));
        float size = 1f - scale * Math.abs(clamped);
        page.setScaleX(size);
        page.setScaleY(size);
        page.setTranslationX(-clamped * spaceSize);
        page.setRotationY(-clamped * rotationY);
    }

    public static class Builder {

        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;
        private float rotationY;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /** How much smaller a page one place away is drawn: 0.3 draws it at 70%. */
        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        /** How far, in pixels, a page one place away is drawn towards the current one. */
        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        /** The angle, in degrees, a page one place away is turned by. */
        public Builder rotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public CoverFlow build() {
            if (viewPager == null) {
                throw new IllegalArgumentException("A ViewPager must be given with with(ViewPager)");
            }
            return new CoverFlow(this);
        }
    }
}
