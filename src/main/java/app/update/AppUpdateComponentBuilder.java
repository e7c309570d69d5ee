/*
 * Collects the context module and builds an AppUpdateComponent from it.
 */
package app.update;

import core.BuilderChecks;

public final class AppUpdateComponentBuilder {
    private ContextModule module;

    AppUpdateComponentBuilder() {
    }

    public final AppUpdateComponentBuilder setModule(ContextModule module) {
        this.module = module;
        return this;
    }

    public final AppUpdateComponent build() {
        // The module is passed to BuilderChecks.requireSet before the component is built from it.
        BuilderChecks.requireSet(this.module, ContextModule.class);

        AppUpdateComponent component = new AppUpdateComponent(this.module);
        return component;
    }
}
