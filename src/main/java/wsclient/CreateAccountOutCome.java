/*
 * Holds the outcome of a CreateAccount call: a boolean result flag, an error text and an error
 * code, each of which may be null. loadFrom builds one from a response element by reading three
 * named children, and fillXML and toXMLElement write it back as XML. The Parcelable members let an
 * Android Parcel carry it between components. writeToParcel and readFromParcel must handle the
 * fields in the same order (res, errStr, errCode), or values land in the wrong fields.
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class CreateAccountOutCome extends WSObject implements Parcelable {
    
    private Boolean _res;
    public Boolean getres() {
        return _res;
    }
    public void setres(Boolean value) {
        _res = value;
    }
    
    private String _errStr;
    public String geterrStr() {
        return _errStr;
    }
    public void seterrStr(String value) {
        _errStr = value;
    }
    
    private Integer _errCode;
    public Integer geterrCode() {
        return _errCode;
    }
    public void seterrCode(Integer value) {
        _errCode = value;
    }
    
    /**
     * A null element returns null instead of throwing; otherwise a fresh instance is filled by
     * load, so callers must check the result for null.
     */
    public static CreateAccountOutCome loadFrom(Element root) throws Exception {
        CreateAccountOutCome result;
        if(root==null) {
            result = null;
        } else {
            result = new CreateAccountOutCome();
            result.load(root);
        }
        return result;
    }
    
    /**
     * The child names read here must stay equal to those fillXML writes, so an object written as
     * XML reloads into the same fields.
     */
    protected void load(Element root) throws Exception {
        setres(WSHelper.getBoolean(root,"res",false));
        seterrStr(WSHelper.getString(root,"errStr",false));
        seterrCode(WSHelper.getInteger(root,"errCode",false));
        
    }
    
    public Element toXMLElement(Element root) {
        // Only root's owner document is used; the new element is not attached to root, so the
        // caller must append it where it belongs.
        Element e = root.getOwnerDocument().createElement("CreateAccountOutCome");
        fillXML(e);
        return e;
    }
    
    public void fillXML(Element e) {
        if(_res!=null)
            WSHelper.addChild(e, "res", _res?"true":"false", false);
        // Each field is omitted when null.
        if(_errStr!=null)
            WSHelper.addChild(e,"errStr",String.valueOf(_errStr),false);
        if(_errCode!=null)
            WSHelper.addChild(e, "errCode", String.valueOf(_errCode), false);
    }
    
    public static final Parcelable.Creator<CreateAccountOutCome> CREATOR =new Parcelable.Creator<CreateAccountOutCome>() {
        @Override
        public CreateAccountOutCome createFromParcel(Parcel in) {
            CreateAccountOutCome tmp = new CreateAccountOutCome();
            tmp.readFromParcel(in);
            return tmp;
        }
        
        @Override
        public CreateAccountOutCome[] newArray(int size) {
            return new CreateAccountOutCome[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, so null fields survive the round trip and come
        // back as null.
        out.writeValue(_res);
        out.writeValue(_errStr);
        out.writeValue(_errCode);
        
    }
    
    void readFromParcel(Parcel in) {
        // A null class loader is enough because Boolean, String and Integer are platform types the
        // Parcel decodes itself; reading a value of the wrong type makes the cast throw
        // ClassCastException.
        _res = (Boolean)in.readValue(null);
        _errStr = (String)in.readValue(null);
        _errCode = (Integer)in.readValue(null);
        
    }
}
