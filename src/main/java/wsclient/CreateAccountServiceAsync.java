/*
 * The public CreateAccount method packs its arguments into a CreateAccountRequest and calls
 * executeAsync, returning no result itself. The request's executeRequest builds and sends the SOAP
 * call and stores the parsed outcome in __result. The handler's final onServiceResult casts
 * __result and hands it to onResult, which callers override to receive the outcome.
 */
package wsclient;

import com.neurospeech.wsclient.ResultHandler;
import com.neurospeech.wsclient.ServiceRequest;
import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;

import org.w3c.dom.Element;

/**
 * Callback variant of CreateAccountService. It builds the identical request and passes the parsed
 * outcome to a CreateAccountResultHandler.
 */
public class CreateAccountServiceAsync extends Soap12WebService {
    
    public CreateAccountServiceAsync() {
        setUrl("/CreateAccountService.asmx");
    }
    
    /**
     * Nothing is returned here; the outcome reaches the caller only through the handler passed in.
     */
    public void CreateAccount(String username, String password, String FirstName, String LastName, String IMEINo, String AppVersion, String CapturedDate, String CapturedTime, String Location, CreateAccountResultHandler handler) {
        CreateAccountRequest r = new CreateAccountRequest(username, password, FirstName, LastName, IMEINo, AppVersion, CapturedDate, CapturedTime, Location, handler);
        r.executeAsync();
    }
    
    /**
     * Copies every argument into its own fields at construction, so executeRequest builds the call
     * from these fields rather than from the method's parameters.
     */
    class CreateAccountRequest extends ServiceRequest {
        String username;
        String password;
        String FirstName;
        String LastName;
        String IMEINo;
        String AppVersion;
        String CapturedDate;
        String CapturedTime;
        String Location;
        
        CreateAccountRequest(String username, String password, String FirstName, String LastName, String IMEINo, String AppVersion, String CapturedDate, String CapturedTime, String Location, CreateAccountResultHandler handler) {
            super(handler);
            this.username = username;
            this.password = password;
            this.FirstName = FirstName;
            this.LastName = LastName;
            this.IMEINo = IMEINo;
            this.AppVersion = AppVersion;
            this.CapturedDate = CapturedDate;
            this.CapturedTime = CapturedTime;
            this.Location = Location;
        }
        
        /**
         * Must stay in step with CreateAccountService.CreateAccount: same operation name, same
         * parameters in the same order, same response descent.
         */
        public void executeRequest() throws Exception {
            SoapRequest req= buildSoapRequest("CreateAccount", "http://tempuri.org/",
                    "http://tempuri.org/CreateAccount",
                    null);
            Element request=req.method;
            addParameter(request,"username",username);
            addParameter(request,"password",password);
            addParameter(request,"FirstName",FirstName);
            addParameter(request,"LastName",LastName);
            addParameter(request,"IMEINo",IMEINo);
            addParameter(request,"AppVersion",AppVersion);
            addParameter(request,"CapturedDate",CapturedDate);
            addParameter(request,"CapturedTime",CapturedTime);
            addParameter(request,"Location",Location);
            
            SoapResponse sr = getSoapResponse(req);
            // Same two-level descent as CreateAccountService, so both variants parse the same
            // element.
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // A null response element makes loadFrom return null, so __result is set to null
            // rather than to an outcome.
            __result = CreateAccountOutCome.loadFrom(response);
        }
    }
    
    /**
     * This is an inner, non-static class, so an instance needs an enclosing
     * CreateAccountServiceAsync, as in service.new CreateAccountResultHandler() { ... }.
     */
    public class CreateAccountResultHandler extends ResultHandler {
        /**
         * Final, so subclasses cannot replace it and override onResult instead. A null __result is
         * passed on as null; any other type throws ClassCastException.
         */
        protected final void onServiceResult() {
            onResult((CreateAccountOutCome)__result);
        }
        
        /**
         * Empty by default, so a handler that does not override it discards the outcome.
         */
        protected void onResult(CreateAccountOutCome result) {
        }
        
    }
}
