// Stand-in for the TakePhoto photo library (no registry serves it): a small working replacement.
package org.devio.takephoto.model;

public class CropOptions {
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int x) {
            options.aspectX = x;
            return this;
        }

        public Builder setAspectY(int y) {
            options.aspectY = y;
            return this;
        }

        public Builder setOutputX(int x) {
            options.outputX = x;
            return this;
        }

        public Builder setOutputY(int y) {
            options.outputY = y;
            return this;
        }

        /** The system crop is always used here. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            // The flag is dropped here, while in the TakePhoto library true selects its own crop
            // screen over the system one.
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
