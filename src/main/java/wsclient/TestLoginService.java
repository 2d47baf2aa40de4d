/*
 * Calls the TestLogin SOAP 1.2 operation and blocks until the reply comes back. It sends seven
 * string arguments to the relative URL set in the constructor and turns the reply into an
 * OutcomeClass.
 */
package wsclient;

import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;

import org.w3c.dom.Element;

public class TestLoginService extends Soap12WebService {

	public TestLoginService(){
		setUrl("/TestLoginService.asmx");
	}

	public OutcomeClass TestLogin(String userName, String password, String IMEIno, String AppVersion, String CapturedDate, String CapturedTime, String Location) throws Exception{
		SoapRequest req = buildSoapRequest("TestLogin", "http://tempuri.org/", "http://tempuri.org/TestLogin",null);
		Element request = req.method;

		/// Parameters
		addParameter(request,"userName",userName);
		addParameter(request,"password",password);
		addParameter(request,"IMEIno",IMEIno);
		addParameter(request,"AppVersion",AppVersion);
		addParameter(request,"CapturedDate",CapturedDate);
		addParameter(request,"CapturedTime",CapturedTime);
		addParameter(request,"Location",Location);


		/// Now post the request
		SoapResponse sr = getSoapResponse(req);

		/// The result element is the first child of the response element
		Element response = (Element)sr.body.getFirstChild().getFirstChild();

		// If the response element has no child, the cast passes null through and loadFrom returns
		// null rather than throwing.
		return OutcomeClass.loadFrom(response);
	}
}
