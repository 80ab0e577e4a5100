/*
 * A process-wide holder that builds one SurveyApi lazily from three static fields. The settings,
 * configuration and eventSink fields must be assigned before the first getController call, because
 * the factory reads them only at that moment. Reassigning a field afterwards does not reach the
 * view model that was already built.
 */
package app.overlay;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ControllerHolder {
    public static final ControllerHolder INSTANCE = new ControllerHolder();

    public static AppSettings settings;
    public static SurveyConfig configuration;
    public static EventSink eventSink;

    /**
     * Kotlin's lazy runs the factory on first access and then returns that same instance for every
     * later call.
     */
    public static final Lazy controller = LazyKt.lazy(SurveyViewModelFactory.INSTANCE);

    public final SurveyApi getController() {
        return (SurveyApi) controller.getValue();
    }

    public static final class SurveyViewModelFactory extends Lambda implements Function0 {
        public static final SurveyViewModelFactory INSTANCE = new SurveyViewModelFactory();

        public SurveyViewModelFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The static fields are read when the factory runs; any field still unset is passed on
            // as null.
            AppSettings settings = ControllerHolder.settings;
            SurveyConfig config = ControllerHolder.configuration;
            EventSink sink = ControllerHolder.eventSink;

            return new SurveyViewModel(settings, config, sink);
        }
    }
}
