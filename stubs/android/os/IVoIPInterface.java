// Stand-in for Samsung's android.os.IVoIPInterface (framework addition, not served): the "voip"
// system service that tells whether a VoIP call is going on. Plain Android has no VoIP call
// service, so the interface found is one on which no VoIP call is ever going on.
package android.os;

public interface IVoIPInterface extends IInterface {

    boolean isVoIPIdle() throws RemoteException;

    boolean isVoIPDialing() throws RemoteException;

    boolean isVoIPActivated() throws RemoteException;

    /** Whether the VoIP app asks for the in-call alert. */
    boolean getVoIPInCallAlert() throws RemoteException;

    abstract class Stub extends Binder implements IVoIPInterface {
        private static final String DESCRIPTOR = "android.os.IVoIPInterface";

        public static IVoIPInterface asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVoIPInterface) {
                return (IVoIPInterface) local;
            }
            return new Stub() {
                @Override
                public boolean isVoIPIdle() {
                    return true;
                }

                @Override
                public boolean isVoIPDialing() {
                    return false;
                }

                @Override
                public boolean isVoIPActivated() {
                    return false;
                }

                @Override
                public boolean getVoIPInCallAlert() {
                    return false;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
