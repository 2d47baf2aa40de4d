/*
 * Makes the same TestLogin SOAP call as the blocking client but hands it to the base request's
 * executeAsync instead of waiting for it. TestLoginRequest keeps the arguments; its executeRequest
 * builds and posts the message through the enclosing service and stores the parsed OutcomeClass in
 * the inherited __result field. TestLoginResultHandler then casts __result and passes it to
 * onResult, which callers override to receive the reply.
 */
package wsclient;

import com.neurospeech.wsclient.ResultHandler;
import com.neurospeech.wsclient.ServiceRequest;
import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;

import org.w3c.dom.Element;

public class TestLoginServiceAsync extends Soap12WebService {
	public TestLoginServiceAsync(){
		setUrl("/TestLoginService.asmx");
	}
	/// Asynchronous call
	public void TestLogin(String userName, String password, String IMEIno, String AppVersion, String CapturedDate, String CapturedTime, String Location, TestLoginResultHandler handler) {
		ServiceRequest r = new TestLoginRequest(userName, password, IMEIno, AppVersion, CapturedDate, CapturedTime, Location, handler);
		r.executeAsync();
	}

	/// Implemented Request
	class TestLoginRequest extends ServiceRequest {
		String userName; String password; String IMEIno; String AppVersion; String CapturedDate; String CapturedTime; String Location;
		/**
		 * The arguments are kept in fields because executeRequest takes no parameters and is run
		 * later by the base class.
		 */
		TestLoginRequest(String userName, String password, String IMEIno, String AppVersion, String CapturedDate, String CapturedTime, String Location, TestLoginResultHandler handler) {
			super(handler);
			this.userName = userName; this.password = password; this.IMEIno = IMEIno; this.AppVersion = AppVersion; this.CapturedDate = CapturedDate; this.CapturedTime = CapturedTime; this.Location = Location;

		}

		@Override
		public void executeRequest() throws Exception {
			// The qualified calls reach the enclosing service, so the URL set in its constructor
			// is the one the request is posted to.
			SoapRequest req = TestLoginServiceAsync.this.buildSoapRequest("TestLogin", "http://tempuri.org/", "http://tempuri.org/TestLogin",null);
			Element request = req.method;

			/// Parameters
			TestLoginServiceAsync.this.addParameter(request,"userName",userName);
			TestLoginServiceAsync.this.addParameter(request,"password",password);
			TestLoginServiceAsync.this.addParameter(request,"IMEIno",IMEIno);
			TestLoginServiceAsync.this.addParameter(request,"AppVersion",AppVersion);
			TestLoginServiceAsync.this.addParameter(request,"CapturedDate",CapturedDate);
			TestLoginServiceAsync.this.addParameter(request,"CapturedTime",CapturedTime);
			TestLoginServiceAsync.this.addParameter(request,"Location",Location);


			/// Now post the request
			SoapResponse sr = TestLoginServiceAsync.this.getSoapResponse(req);

			/// The result element is the first child of the response element
			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			// __result is the only way the reply reaches the handler; a missing result element
			// leaves it null, so onResult receives null.
			__result = OutcomeClass.loadFrom(response);

		}

	}

	/// Result Handler
	public class TestLoginResultHandler extends ResultHandler {
		/**
		 * Final, so subclasses can only hook in through onResult. Because the handler is an inner
		 * class, it must be created from a TestLoginServiceAsync instance.
		 */
		@Override
		protected final void onServiceResult() {
			onResult((OutcomeClass) __result);
		}
		protected void onResult(OutcomeClass result) {
			/// do nothing
		}
	}

}
