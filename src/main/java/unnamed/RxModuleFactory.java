/*
 * Provider that builds a new RxModule on every get call, from a Context and two ConfigStore values
 * fetched from their own providers at that moment.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class RxModuleFactory implements Provider {

    public final Provider<Context> contextProvider;

    public final Provider<ConfigStore> firstProvider;

    public final Provider<ConfigStore> secondProvider;

    public RxModuleFactory(Provider<Context> contextProvider, Provider<ConfigStore> firstProvider, Provider<ConfigStore> secondProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        // The three providers are queried in this order on each call, so a new RxModule is built
        // every time rather than cached.
        Context providedContext = this.contextProvider.get();
        ConfigStore first = this.firstProvider.get();
        ConfigStore second = this.secondProvider.get();
        return new RxModule(providedContext, first, second);
    }
}
