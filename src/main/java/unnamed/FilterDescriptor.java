package unnamed;

/** Screen insets handed to a page (the notch): whether they apply, and the top one. */
public final class FilterDescriptor {
    private FilterDescriptor() {
    }

    public static final class Insets {
        /** True when the insets apply. */
        public boolean a;
        private final int top;

        public Insets(boolean apply, int top) {
            this.a = apply;
            this.top = top;
        }

        /** The top inset in pixels. */
        public int a() {
            return top;
        }
    }

    /** An entry of FilterDescriptorAdapter. */
    public static final class Item {
    }
}
