package app.overlay;

/**
 * Holds the static inputs used to build the one shared SurveyViewModel.
 */
public final class ControllerHolder {
    public static final ControllerHolder INSTANCE = new ControllerHolder();

    public static AppSettings settings;
    public static SurveyConfig configuration;
    public static EventSink eventSink;

    public static final g1.a_2 controller = g1.b_2.a(SurveyViewModelFactory.INSTANCE);

    /**
     * The factory only ever builds a SurveyViewModel, so this cast holds.
     */
    public final SurveyApi getController() {
        return (SurveyApi) controller.getValue();
    }

    public static final class SurveyViewModelFactory extends k1.e_2 implements j1.a_2 {
        public static final SurveyViewModelFactory INSTANCE = new SurveyViewModelFactory();

        public SurveyViewModelFactory() {
            super(0);
        }

        @Override
        public Object a() {
            // The static fields are read when this runs, so they must be assigned before then.
            AppSettings settings = ControllerHolder.settings;
            SurveyConfig config = ControllerHolder.configuration;
            EventSink sink = ControllerHolder.eventSink;

            return new SurveyViewModel(settings, config, sink);
        }
    }
}
