package support.core;

/** An account id, sent to the API and given back by its register call. */
public final class AccountRequest {
    public String accountId;

    public AccountRequest(String accountId) {
        this.accountId = accountId;
    }
}
