package com.jalridor.kioskify;

class ObjectGraph {
    private static final KioskComponent mKioskComponent = DaggerKioskComponent.create();

    /**
     * Public method for getting {@link KioskComponent}
     * {@link KioskComponent} can be used to inject dependencies
     * see {@link KioskService#onCreate()}
     *
     * @return {@link KioskComponent}
     */
    public static KioskComponent getMainComponent() {
        return mKioskComponent;
    }
}
