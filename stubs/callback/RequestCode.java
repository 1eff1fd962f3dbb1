// Stand-in for the Facebook SDK's CallbackManagerImpl.RequestCodeOffset: request codes start at the
// SDK's default offset 0xface.
package callback;

public enum RequestCode {
    Login(0),
    Share(1);

    private final int offset;

    RequestCode(int offset) {
        this.offset = offset;
    }

    public int toRequestCode() {
        return 0xface + offset;
    }
}
