package support.core;

/** Email and sign-in code; the code is null when one is being asked for. */
public final class CodeVerifyRequest {
    public final String email;
    public final String code;

    public CodeVerifyRequest(String email, String code) {
        this.email = email;
        this.code = code;
    }
}
