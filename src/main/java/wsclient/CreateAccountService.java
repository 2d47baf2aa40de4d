/*
 * Builds a CreateAccount request from nine string arguments, sends it through the inherited
 * getSoapResponse and turns the reply into a CreateAccountOutCome. Failures from building, sending
 * or parsing propagate to the caller as exceptions.
 */
package wsclient;

import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;

import org.w3c.dom.Element;

/**
 * Blocking client for the CreateAccount operation. CreateAccountServiceAsync sends the same
 * request shape to this same path.
 */
public class CreateAccountService extends Soap12WebService {
    
    public CreateAccountService() {
        setUrl("/CreateAccountService.asmx");
    }
    


public CreateAccountOutCome CreateAccount(String username, String password, String FirstName, String LastName, String IMEINo, String AppVersion, String CapturedDate, String CapturedTime, String Location) throws Exception {
        SoapRequest req= buildSoapRequest("CreateAccount", "http://tempuri.org/",
                             "http://tempuri.org/CreateAccount",
                             null);
        Element request=req.method;
        // CreateAccountServiceAsync adds the same parameters in the same order, so change both
        // together.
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
        // The outcome element sits two levels under the body. An empty body makes the second
        // getFirstChild throw NullPointerException. A first child with no child gives null, and
        // loadFrom then returns null. A non-element node at the second level fails the Element
        // cast.
        Element response = (Element)sr.body.getFirstChild().getFirstChild();
        return CreateAccountOutCome.loadFrom(response);
        
    }
}
