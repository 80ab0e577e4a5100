/*
 * A value object that carries an endpoint, a parameter string and the survey configuration for one
 * send request, with field-based equality and a readable toString.
 */
package app.overlay;

import kotlin.jvm.internal.Intrinsics;

public final class GenericSendToServerParams implements SendParams {
    public final String endpoint;
    public final String params;
    public SurveyConfig configuration;

    public GenericSendToServerParams(String endpoint, String params, SurveyConfig configuration) {
        this.endpoint = endpoint;
        this.params = params;
        this.configuration = configuration;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once; otherwise the other object must be of this type and
        // all three fields must match, each compared null-safely.
        if (this != o) {
            if (o instanceof GenericSendToServerParams) {
                GenericSendToServerParams params = (GenericSendToServerParams) o;
                if (Intrinsics.areEqual(endpoint, params.endpoint) &&
                        Intrinsics.areEqual(this.params, params.params) &&
                        Intrinsics.areEqual(configuration, params.configuration)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String endpoint = this.endpoint;
        // Only endpoint and params feed the hash and configuration is left out, which still gives
        // equal objects equal hashes. For example, hashes 2 and 5 give (2*31+5)*31 = 2077, and two
        // nulls give 0.
        int result = (endpoint != null ? endpoint.hashCode() : 0) * 31;
        String params = this.params;
        return (result + (params != null ? params.hashCode() : 0)) * 31;
    }

    @Override
    public String toString() {
        return "GenericSendToServerParams(endpoint=" + endpoint + ", params=" + params + ", configuration=" + configuration + ")";
    }
}
