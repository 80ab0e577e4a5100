/*
 * A survey view model that tracks a lifecycle state and publishes overlay, progress, loading and
 * result values as observables for the UI. Readiness needs two separate signals, onPageReady and
 * onViewReady, each recorded once; checkReady then moves a Configured state onward. User actions
 * such as show, dismiss and submit are forwarded to the event sink. Close, clear and reset tear
 * down in different degrees by changing the state, detaching observers and setting the flags
 * false.
 */
package app.overlay;

import app.error.ErrorReason;

import kotlin.jvm.internal.Intrinsics;

public final class SurveyViewModel implements SurveyApi {

    public SurveyConfig configuration;
    public final EventSink eventSink;

    /**
     * The state starts as Idle and is changed through setState, which dispatches a close event
     * whenever the state returns to Idle.
     */
    public SurveyApi.State state;

    public final ObservableValue<Boolean> overlayVisible;
    public final ObservableValue<Boolean> progressVisible;
    public final ObservableValue<Response> results;

    /**
     * Each flag is set once by its own callback and cleared only by reset.
     */
    public boolean pageReady;
    public boolean viewReady;

    public final ObservableValue<Boolean> loadingState;

    public SurveyViewModel(AppSettings appSettings,
                           SurveyConfig surveyConfig,
                           EventSink eventSink) {

        this.configuration = surveyConfig;
        this.eventSink = eventSink;

        state = State.Idle.INSTANCE;

        loadingState = new ObservableValue<>(false);
        overlayVisible = new ObservableValue<>(false);
        // Progress and results are created without an initial value, unlike overlay and loading,
        // which start false.
        progressVisible = new ObservableValue<>();
        results = new ObservableValue<>();
    }

    public final void hideOverlay() {
        overlayVisible.setValue(false);
    }

    @Override
    public void showProgress() {
        progressVisible.setValue(true);
    }

    // The survey counts as loaded only once both the page and the view are ready
    public final void checkReady() {
        // Only a Configured state can advance, and only once both flags are true; any other state
        // closes the survey instead.
        State state = this.state;
        State.Configured configured = state instanceof State.Configured ? (State.Configured) state : null;
        if (configured != null) {
            if (pageReady && viewReady) {
                setState(new State.Loaded(configured.config));
                throw null;
            }
            return;
        }
        close();
    }

    @Override
    public void load() {
        eventSink.dispatch(SurveyAction.Load.INSTANCE);
        throw null;
    }

    @Override
    public ObservableValue<Boolean> overlayVisibility() {
        return overlayVisible;
    }

    @Override
    public ObservableValue<Response> results() {
        return results;
    }

    @Override
    public void show() {
        eventSink.dispatch(SurveyAction.Show.INSTANCE);
    }

    @Override
    public void showMediationViews(Response response) {
        results.setValue(response);
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        State s = state;
        // Returns null unless the state is Configured and holds a non-null config.
        State.Configured configured = (State.Configured) (s instanceof State.Configured ? s : null);
        if (configured != null) {
            ConfigWrapper config = configured.config;
            if (config != null) return config.device;
        }
        return null;
    }

    @Override
    public void resetIfLoaded() {
        // Only a Loaded state is reset; every other state is left unchanged.
        if (state instanceof State.Loaded) {
            reset();
        }
    }

    @Override
    public void hideMediationViews() {
        results.setValue(null);
    }

    @Override
    public void onPageReady() {
        // Repeated calls are ignored, so each flag triggers checkReady at most once until reset
        // clears it.
        if (pageReady) {
            return;
        }
        pageReady = true;
        checkReady();
    }

    @Override
    public void dismiss() {
        // Subscribers receive the close event from close before the dismiss action.
        close();
        eventSink.dispatch(SurveyAction.Dismiss.INSTANCE);
    }

    @Override
    public void report(com.pollfish.internal.b_2 response, Report.Reason reason) {
        throw null;
    }

    @Override
    public void onFailure(ErrorReason reason) {
        eventSink.dispatch(new SurveyAction.Failure(reason));
        throw null;
    }

    @Override
    public void close() {
        // Observers are detached before progress, overlay and loading are set false, so those
        // final values are stored with no listener attached.
        setState(State.Closed.INSTANCE);
        clearAll();
        eventSink.dispatch(ControllerState.CloseEvent.INSTANCE);
        progressVisible.setValue(false);
        hideOverlay();
        clearLoading();
    }

    @Override
    public void onSubmitted() {
        // The configuration is sent before the submit action is dispatched.
        send(new ConfigParams(configuration));

        eventSink.dispatch(SurveyAction.Submit.INSTANCE);

        State state = this.state;
        // A Cleared or Closed state closes again; other states that are not Loaded return
        // unchanged.
        if (!Intrinsics.areEqual(state, State.Cleared.INSTANCE) &&
            !Intrinsics.areEqual(state, State.Closed.INSTANCE)) {
            if (state instanceof State.Loaded) {
                throw null;
            }
            return;
        }
        close();
    }

    @Override
    public void hideProgress() {
        progressVisible.setValue(false);
    }

    @Override
    public void dismissOverlay() {
        hideOverlay();
    }

    @Override
    public ObservableValue<Boolean> progressVisibility() {
        return progressVisible;
    }

    @Override
    public void onViewReady() {
        if (viewReady) {
            return;
        }
        viewReady = true;
        checkReady();
    }

    @Override
    public void clear() {
        // Unlike close, this keeps the observers attached and dispatches no event.
        setState(State.Cleared.INSTANCE);
        hideOverlay();
    }

    @Override
    public void sendToServer(String endpoint, String params) {
        // The current configuration is captured together with the endpoint and params.
        send(new GenericSendToServerParams(endpoint, params, configuration));
    }

    @Override
    public ConfigInfo getConfigInfo() {
        State s = state;
        State.Configured configured = (State.Configured) (s instanceof State.Configured ? s : null);
        if (configured != null) {
            ConfigWrapper config = configured.config;
            if (config != null) return config.info;
        }
        return null;
    }

    public final void clearAll() {
        // Removes every observer from all four observables; the values they hold stay as they are.
        results.observers.clear();
        progressVisible.observers.clear();
        loadingState.observers.clear();
        overlayVisible.observers.clear();
    }

    public void setState(State newState) {
        state = newState;

        // Only Idle dispatches a close event here; Configured, Cleared and Closed are stored
        // without one.
        if (Intrinsics.areEqual(newState, State.Idle.INSTANCE)) {
            eventSink.dispatch(ControllerState.CloseEvent.INSTANCE);
        } else if (newState instanceof State.Loaded) {
            throw null;
        }
    }

    public final void send(SendParams params) {
        throw null;
    }

    public void reset() {
        // Both readiness flags are cleared so that onPageReady and onViewReady can each run
        // checkReady again.
        setState(State.Idle.INSTANCE);
        viewReady = false;
        pageReady = false;

        clearAll();
        progressVisible.setValue(false);
        hideOverlay();
        clearLoading();
        throw null;
    }

    public final void clearLoading() {
        loadingState.setValue(false);
    }
}
