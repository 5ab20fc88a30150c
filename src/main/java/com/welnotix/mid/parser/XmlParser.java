/*
 * Reads an XML reply for a token. The first sdk-response element must have a return-code of 00.
 * The first info element whose first attribute is validation and whose text is non-empty then
 * supplies the token stored in data. Any other reply, or any exception on the way, returns
 * AAA_GET_TOKEN_ERR.
 */
package com.welnotix.mid.parser;

import android.text.TextUtils;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.MidLog;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlParser extends Parser {
    @Override
    public final ErrorCode parse(String response) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            try {
                // Where the parser supports this feature, any document with a DOCTYPE declaration
                // is rejected during parse.
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // 不支援此設定的實作略過
            }
            DocumentBuilder builder = f.newDocumentBuilder();

            Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
            doc.getDocumentElement().normalize();

            NodeList il;
            Element data;

            // A missing sdk-response, return-code or description element makes item(0) null, and
            // the resulting exception is caught below as a failure.
            Node node = doc.getElementsByTagName("sdk-response").item(0);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                data = (Element) node;
                String returnCode = data.getElementsByTagName("return-code").item(0).getTextContent();
                String returnDesc = data.getElementsByTagName("description").item(0).getTextContent();
                MidLog.debug("tcc parse code: " + returnCode);
                if (returnCode.equals("00")) {
                    il = data.getElementsByTagName("info");
                    for (int i = 0; i < il.getLength(); i++) {
                        // An info element without attributes throws here, which ends the whole
                        // parse with the error rather than moving on to the next element.
                        if ("validation".equals(il.item(i).getAttributes().item(0).getNodeValue())) {
                            String token = il.item(i).getTextContent();
                            MidLog.debug("tcc parse token: " + token);
                            if (!TextUtils.isEmpty(token)) {
                                // this.data is the inherited field; the local Element named data
                                // shadows it.
                                this.data = token;
                                return ErrorCode.SUCCESS;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MidLog.error("parser failed: " + e.toString());
        }
        return ErrorCode.AAA_GET_TOKEN_ERR;
    }
}
