/*
 * Shows a fixed, HTML-formatted policy and terms text and, when the buttons are shown, reports the
 * user's accept or decline back to the activity that launched it. onCreate sets everything up in a
 * fixed order: the layout, the view binding, the toolbar with an up arrow, the button visibility
 * from the optional "nobuttons" extra, the text, and then the two click listeners. Each exit path
 * the code handles (accept, decline, toolbar up) builds a new result Intent with a boolean under
 * "MESSAGE", sets result code 5 and finishes. Because all three use the same code, the caller has
 * to read the extra to learn the choice. The three view fields are filled and cleared by the
 * companion _ViewBinding class and can only be used between bind and unbind.
 */
package com.solrarex.wixio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrarex.wixio.R;

/**
 * Meant to be started for a result. The launcher gets code 5 plus the MESSAGE boolean from the
 * accept, decline and up paths. If the user leaves with the system back button, the launcher gets
 * the platform's cancel code and no data, because nothing on that path calls setResult.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity {

    /**
     * Package-visible rather than private so the binding class in the same package can assign it
     * directly. It is null before ButterKnife.bind runs and again after unbind.
     */
    @BindView(R.id.btn_accept) Button _accept;
    /**
     * Bound the same way as _accept. Its visibility always matches _accept, because both are set
     * together below.
     */
    @BindView(R.id.btn_decline) Button _decline;
    /**
     * Receives the Spanned result of Html.fromHtml, so the markup shows as formatting rather than
     * as literal tags.
     */
    @BindView(R.id.editTextTextMultiLine) TextView _policytext;
    Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run first so AppCompat's delegate and window are ready before setContentView and
        // setSupportActionBar use them.
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the bind call and the toolbar lookup. Otherwise
        // none of those ids exist in the view tree yet.
        setContentView(R.layout.activity_private_policy);

        // Resolves the three @BindView fields against the window's decor view. A missing id or a
        // wrong view type makes the required lookup throw, so the fields are never left silently
        // null.
        ButterKnife.bind(this);
        mcontext = this;

        // findViewById returns null if this layout has no view with that id. The setTitle call on
        // the next line would then throw a NullPointerException.
        Toolbar toolbar = findViewById(R.id.toolbar2b);
        toolbar.setTitle("Privacy Policy");
        // A "#RRGGBB" string carries no alpha, so parseColor returns a fully opaque colour, here
        // pure blue.
        toolbar.setBackgroundColor(Color.parseColor("#0000ff"));
        // Turns the toolbar into this activity's action bar, so its up arrow and any menu items
        // are routed to onOptionsItemSelected.
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the
        // previous line. Swapping the two lines would throw. Enabling home-as-up makes a tap on
        // the arrow arrive as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras returns null when the launching Intent carried no extras at all, which is why
        // the null check follows.
        Bundle b = getIntent().getExtras();

        // With no extras, neither branch runs, so the buttons keep whatever visibility the layout
        // file gives them.
        if(b != null) {

            // getBoolean returns false for a missing key, so extras that lack "nobuttons" show the
            // buttons. For example, extras of {"nobuttons": true} take the hiding branch, while
            // {"other": 1} takes the showing branch.
            Boolean no_buttons = b.getBoolean("nobuttons");

            // The value comes from a primitive getter and is auto-boxed, so it is never null and
            // unboxing here cannot throw.
            if(no_buttons) {

                // INVISIBLE keeps the buttons' space reserved in the layout, unlike GONE. With
                // both hidden, the screen is read-only, and the only handled exit is the up arrow,
                // which still reports a decline.
                _accept.setVisibility(View.INVISIBLE);
                // Hidden together with _accept, so the user can never see just one of the two
                // choices.
                _decline.setVisibility(View.INVISIBLE);
            }
            else {

                // Set explicitly rather than left to the layout default, so a launcher that passes
                // false gets visible buttons whatever the layout declares.
                _accept.setVisibility(View.VISIBLE);
                _decline.setVisibility(View.VISIBLE);
            }

        }


        // Html.fromHtml turns each <br/> into a line break and <b> into bold. The
        // backslash-escaped quotes become literal quote marks in the shown text. The text is fixed
        // in this literal, so changing the wording means editing these strings. Keep the trailing
        // <br/><br/> on each paragraph so the spacing stays the same. Any "<" or "&" added to the
        // wording will be read as markup rather than shown as typed.
        _policytext.setText(Html.fromHtml(

            "Privacy Policy:<br/><br/>" +
            "Acme Labs (\"Acme Labs\") operates www.childguard.example and mdm.childguard.example. It is Acme Labs' policy to respect your privacy regarding any information we may collect while operating our websites.<br/><br/>" +

            "Website Visitors<br/><br/>" +
            "Like most website operators, Acme Labs collects non-personally-identifying information of the sort that web browsers and servers typically make available, such as the browser type, language preference, referring site, and the date and time of each visitor request. Acme Labs' purpose in collecting non-personally identifying information is to better understand how Acme Labs' visitors use its website. From time to time, Acme Labs may release non-personally-identifying information in the aggregate, e.g., by publishing a report on trends in the usage of its website.<br/><br/>" +
            "Acme Labs also collects potentially personally-identifying information like Internet Protocol (IP) addresses for logged in users and for users leaving comments on childguard.example blogs/sites. Acme Labs only discloses logged in user and commenter IP addresses under the same circumstances that it uses and discloses personally-identifying information as described below, except that commenter IP addresses and email addresses are visible and disclosed to the administrators of the blog/site where the comment was left.<br/><br/>" +

            "Gathering of Personally-Identifying Information<br/><br/>" +
            "Certain visitors to Acme Labs' websites choose to interact with Acme Labs in ways that require Acme Labs to gather personally-identifying information. The amount and type of information that Acme Labs gathers depends on the nature of the interaction. For example, we ask visitors who sign up at childguard.example to provide a username and email address. Those who engage in transactions with Acme Labs are asked to provide additional information, including as necessary the personal and financial information required to process those transactions. In each case, Acme Labs collects such information only insofar as is necessary or appropriate to fulfill the purpose of the visitor's interaction with Acme Labs. Acme Labs does not disclose personally-identifying information other than as described below. And visitors can always refuse to supply personally-identifying information, with the caveat that it may prevent them from engaging in certain website-related activities.<br/><br/>" +

            "Aggregated Statistics<br/><br/>" +
            "Acme Labs may collect statistics about the behavior of visitors to its websites. Acme Labs may display this information publicly or provide it to others. However, Acme Labs does not disclose personally-identifying information other than as described below.<br/><br/>" +

            "Protection of Certain Personally-Identifying Information<br/><br/>" +
            "Acme Labs discloses potentially personally-identifying and personally-identifying information only to those of its employees, contractors and affiliated organizations that (i) need to know that information in order to process it on Acme Labs' behalf or to provide services available at Acme Labs' websites, and (ii) that have agreed not to disclose it to others. Some of those employees, contractors and affiliated organizations may be located outside of your home country; by using Acme Labs' websites, you consent to the transfer of such information to them. Acme Labs will not rent or sell potentially personally-identifying and personally-identifying information to anyone. Other than to its employees, contractors and affiliated organizations, as described above, Acme Labs discloses potentially personally-identifying and personally-identifying information only in response to a subpoena, court order or other governmental request, or when Acme Labs believes in good faith that disclosure is reasonably necessary to protect the property or rights of Acme Labs, third parties or the public at large. If you are a registered user of an Acme Labs website and have supplied your email address, Acme Labs may occasionally send you an email to tell you about new features, solicit your feedback, or just keep you up to date with what's going on with Acme Labs and our products. If you send us a request (for example via email or via one of our feedback mechanisms), we reserve the right to publish it in order to help us clarify or respond to your request or to help us support other users. Acme Labs takes all measures reasonably necessary to protect against the unauthorized access, use, alteration or destruction of potentially personally-identifying and personally-identifying information.<br/><br/>" +

            "Cookies<br/><br/>" +
            "A cookie is a string of information that a website stores on a visitor's computer, and that the visitor's browser provides to the website each time the visitor returns. Acme Labs uses cookies to help Acme Labs identify and track visitors, their usage of Acme Labs website, and their website access preferences. Acme Labs visitors who do not wish to have cookies placed on their computers should set their browsers to refuse cookies before using Acme Labs' websites, with the drawback that certain features of Acme Labs' websites may not function properly without the aid of cookies.<br/><br/>" +

            "Business Transfers<br/><br/>" +
            "If Acme Labs, or substantially all of its assets, were acquired, or in the unlikely event that Acme Labs goes out of business or enters bankruptcy, user information would be one of the assets that is transferred or acquired by a third party. You acknowledge that such transfers may occur, and that any acquirer of Acme Labs may continue to use your personal information as set forth in this policy.<br/><br/>" +

            "Ads<br/><br/>" +
            "Ads appearing on any of our websites may be delivered to users by advertising partners, who may set cookies. These cookies allow the ad server to recognize your computer each time they send you an online advertisement to compile information about you or others who use your computer. This information allows ad networks to, among other things, deliver targeted advertisements that they believe will be of most interest to you. This Privacy Policy covers the use of cookies by Acme Labs and does not cover the use of cookies by any advertisers.<br/><br/>" +

            "<br/><br/>" +

            "Location<br/><br/>" +
            "This app attempts to collect device location data in the background.  You have the option to disable and deny location tracking through the operating system.  Wixio collects this information to help parents track their kids and provides that data to the account in which the device is registered.  This data is not used in other capacity other than providing tracking to parents.<br/><br/>" +

            "<br/><br/>" +

            "Privacy Policy Changes<br/><br/>" +
            "Although most changes are likely to be minor, Acme Labs may change its Privacy Policy from time to time, and in Acme Labs' sole discretion. Acme Labs encourages visitors to frequently check this page for any changes to its Privacy Policy. If you have a childguard.example account, you might also receive an alert informing you of these changes. Your continued use of this site after any change in this Privacy Policy will constitute your acceptance of such change.<br/><br/>" +

            "<b>Terms of Service:</b><br/><br/>" +

            "The following terms and conditions govern all use of the childguard.example website and all content, services and products available at or through the website (taken together, the Website). The Website is owned and operated by Acme Labs (\"Acme Labs\"). The Website is offered subject to your acceptance without modification of all of the terms and conditions contained herein and all other operating rules, policies (including, without limitation, Acme Labs' Privacy Policy) and procedures that may be published from time to time on this Site by Acme Labs (collectively, the \"Agreement\").<br/><br/>" +
            "Please read this Agreement carefully before accessing or using the Website. By accessing or using any part of the web site, you agree to become bound by the terms and conditions of this agreement. If you do not agree to all the terms and conditions of this agreement, then you may not access the Website or use any services. If these terms and conditions are considered an offer by Acme Labs, acceptance is expressly limited to these terms. The Website is available only to individuals who are at least 13 years old.<br/><br/>" +
            "Your childguard.example Account and Site. If you create a blog/site on the Website, you are responsible for maintaining the security of your account and blog, and you are fully responsible for all activities that occur under the account and any other actions taken in connection with the blog. You must not describe or assign keywords to your blog in a misleading or unlawful manner, including in a manner intended to trade on the name or reputation of others, and Acme Labs may change or remove any description or keyword that it considers inappropriate or unlawful, or otherwise likely to cause Acme Labs liability. You must immediately notify Acme Labs of any unauthorized uses of your blog, your account or any other breaches of security. Acme Labs will not be liable for any acts or omissions by You, including any damages of any kind incurred as a result of such acts or omissions.<br/><br/>" +

            "Responsibility of Contributors. If you operate a blog, comment on a blog, post material to the Website, post links on the Website, or otherwise make (or allow any third party to make) material available by means of the Website (any such material, \"Content\"), You are entirely responsible for the content of, and any harm resulting from, that Content. That is the case regardless of whether the Content in question constitutes text, graphics, an audio file, or computer software. By making Content available, you represent and warrant that:<br/><br/>" +
            "the downloading, copying and use of the Content will not infringe the proprietary rights, including but not limited to the copyright, patent, trademark or trade secret rights, of any third party;<br/><br/>" +
            "if your employer has rights to intellectual property you create, you have either (i) received permission from your employer to post or make available the Content, including but not limited to any software, or (ii) secured from your employer a waiver as to all rights in or to the Content;<br/><br/>" +
            "you have fully complied with any third-party licenses relating to the Content, and have done all things necessary to successfully pass through to end users any required terms;<br/><br/>" +
            "the Content does not contain or install any viruses, worms, malware, Trojan horses or other harmful or destructive content;<br/><br/>" +
            "the Content is not spam, is not machine- or randomly-generated, and does not contain unethical or unwanted commercial content designed to drive traffic to third party sites or boost the search engine rankings of third party sites, or to further unlawful acts (such as phishing) or mislead recipients as to the source of the material (such as spoofing);<br/><br/>" +
            "the Content is not pornographic, does not contain threats or incite violence towards individuals or entities, and does not violate the privacy or publicity rights of any third party;<br/><br/>" +
            "your blog is not getting advertised via unwanted electronic messages such as spam links on newsgroups, email lists, other blogs and web sites, and similar unsolicited promotional methods;<br/><br/>" +
            "your blog is not named in a manner that misleads your readers into thinking that you are another person or company. For example, your blog's URL or name is not the name of a person other than yourself or company other than your own; and<br/><br/>" +
            "you have, in the case of Content that includes computer code, accurately categorized and/or described the type, nature, uses and effects of the materials, whether requested to do so by Acme Labs or otherwise.<br/><br/>" +

            "By submitting Content to Acme Labs for inclusion on your Website, you grant Acme Labs a world-wide, royalty-free, and non-exclusive license to reproduce, modify, adapt and publish the Content solely for the purpose of displaying, distributing and promoting your blog. If you delete Content, Acme Labs will use reasonable efforts to remove it from the Website, but you acknowledge that caching or references to the Content may not be made immediately unavailable.<br/><br/>" +
            "Without limiting any of those representations or warranties, Acme Labs has the right (though not the obligation) to, in Acme Labs' sole discretion (i) refuse or remove any content that, in Acme Labs' reasonable opinion, violates any Acme Labs policy or is in any way harmful or objectionable, or (ii) terminate or deny access to and use of the Website to any individual or entity for any reason, in Acme Labs' sole discretion. Acme Labs will have no obligation to provide a refund of any amounts previously paid.<br/><br/>" +

            "Payment and Renewal.<br/><br/>" +
            "General Terms.<br/><br/>" +
            "By selecting a product or service, you agree to pay Acme Labs the one-time and/or monthly or annual subscription fees indicated (additional payment terms may be included in other communications). Subscription payments will be charged on a pre-pay basis on the day you sign up for an Upgrade and will cover the use of that service for a monthly or annual subscription period as indicated. Payments are not refundable.<br/><br/>" +
            "Automatic Renewal.<br/><br/>" +
            "Unless you notify Acme Labs before the end of the applicable subscription period that you want to cancel a subscription, your subscription will automatically renew and you authorize us to collect the then-applicable annual or monthly subscription fee for such subscription (as well as any taxes) using any credit card or other payment mechanism we have on record for you. Upgrades can be canceled at any time by submitting your request to Acme Labs in writing.<br/><br/>" +

            "Services.<br/><br/>" +
            "Fees; Payment. By signing up for a Services account you agree to pay Acme Labs the applicable setup fees and recurring fees. Applicable fees will be invoiced starting from the day your services are established and in advance of using such services. Acme Labs reserves the right to change the payment terms and fees upon thirty (30) days prior written notice to you. Services can be canceled by you at anytime on thirty (30) days written notice to Acme Labs.<br/><br/>" +
            "Support. If your service includes access to priority email support. \"Email support\" means the ability to make requests for technical support assistance by email at any time (with reasonable efforts by Acme Labs to respond within one business day) concerning the use of the VIP Services. \"Priority\" means that support takes priority over support for users of the standard or free childguard.example services. All support will be provided in accordance with Acme Labs standard services practices, procedures and policies.<br/><br/>" +

            "Responsibility of Website Visitors. Acme Labs has not reviewed, and cannot review, all of the material, including computer software, posted to the Website, and cannot therefore be responsible for that material's content, use or effects. By operating the Website, Acme Labs does not represent or imply that it endorses the material there posted, or that it believes such material to be accurate, useful or non-harmful. You are responsible for taking precautions as necessary to protect yourself and your computer systems from viruses, worms, Trojan horses, and other harmful or destructive content. The Website may contain content that is offensive, indecent, or otherwise objectionable, as well as content containing technical inaccuracies, typographical mistakes, and other errors. The Website may also contain material that violates the privacy or publicity rights, or infringes the intellectual property and other proprietary rights, of third parties, or the downloading, copying or use of which is subject to additional terms and conditions, stated or unstated. Acme Labs disclaims any responsibility for any harm resulting from the use by visitors of the Website, or from any downloading by those visitors of content there posted.<br/><br/>" +

            "Content Posted on Other Websites. We have not reviewed, and cannot review, all of the material, including computer software, made available through the websites and webpages to which childguard.example links, and that link to childguard.example. Acme Labs does not have any control over those non-Acme Labs websites and webpages, and is not responsible for their contents or their use. By linking to a non-Acme Labs website or webpage, Acme Labs does not represent or imply that it endorses such website or webpage. You are responsible for taking precautions as necessary to protect yourself and your computer systems from viruses, worms, Trojan horses, and other harmful or destructive content. Acme Labs disclaims any responsibility for any harm resulting from your use of non-Acme Labs websites and webpages.<br/><br/>" +

            "Copyright Infringement and DMCA Policy. As Acme Labs asks others to respect its intellectual property rights, it respects the intellectual property rights of others. If you believe that material located on or linked to by childguard.example violates your copyright, you are encouraged to notify Acme Labs in accordance with Acme Labs' Digital Millennium Copyright Act (\"DMCA\") Policy. Acme Labs will respond to all such notices, including as required or appropriate by removing the infringing material or disabling all links to the infringing material. Acme Labs will terminate a visitor's access to and use of the Website if, under appropriate circumstances, the visitor is determined to be a repeat infringer of the copyrights or other intellectual property rights of Acme Labs or others. In the case of such termination, Acme Labs will have no obligation to provide a refund of any amounts previously paid to Acme Labs.<br/><br/>" +

            "Intellectual Property. This Agreement does not transfer from Acme Labs to you any Acme Labs or third party intellectual property, and all right, title and interest in and to such property will remain (as between the parties) solely with Acme Labs. Acme Labs, childguard.example, the childguard.example logo, and all other trademarks, service marks, graphics and logos used in connection with childguard.example, or the Website are trademarks or registered trademarks of Acme Labs or Acme Labs' licensors. Other trademarks, service marks, graphics and logos used in connection with the Website may be the trademarks of other third parties. Your use of the Website grants you no right or license to reproduce or otherwise use any Acme Labs or third-party trademarks.<br/><br/>" +

            "Advertisements. Acme Labs reserves the right to display advertisements on your blog unless you have purchased an ad-free account.<br/><br/>" +

            "Attribution. Acme Labs reserves the right to display attribution links such as 'Blog at childguard.example,' theme author, and font attribution in your blog footer or toolbar.<br/><br/>" +

            "Partner Products. By activating a partner product (e.g. theme) from one of our partners, you agree to that partner's terms of service. You can opt out of their terms of service at any time by de-activating the partner product.<br/><br/>" +

            "Domain Names. If you are registering a domain name, using or transferring a previously registered domain name, you acknowledge and agree that use of the domain name is also subject to the policies of the Internet Corporation for Assigned Names and Numbers (\"ICANN\"), including their Registration Rights and Responsibilities.<br/><br/>" +

            "Changes. Acme Labs reserves the right, at its sole discretion, to modify or replace any part of this Agreement. It is your responsibility to check this Agreement periodically for changes. Your continued use of or access to the Website following the posting of any changes to this Agreement constitutes acceptance of those changes. Acme Labs may also, in the future, offer new services and/or features through the Website (including, the release of new tools and resources). Such new features and/or services shall be subject to the terms and conditions of this Agreement.<br/><br/>" +

            "Termination. Acme Labs may terminate your access to all or any part of the Website at any time, with or without cause, with or without notice, effective immediately. If you wish to terminate this Agreement or your childguard.example account (if you have one), you may simply discontinue using the Website. Notwithstanding the foregoing, if you have a paid services account, such account can only be terminated by Acme Labs if you materially breach this Agreement and fail to cure such breach within thirty (30) days from Acme Labs' notice to you thereof; provided that, Acme Labs can terminate the Website immediately as part of a general shut down of our service. All provisions of this Agreement which by their nature should survive termination shall survive termination, including, without limitation, ownership provisions, warranty disclaimers, indemnity and limitations of liability.<br/><br/>" +

            "Disclaimer of Warranties. The Website is provided \"as is\". Acme Labs and its suppliers and licensors hereby disclaim all warranties of any kind, express or implied, including, without limitation, the warranties of merchantability, fitness for a particular purpose and non-infringement. Neither Acme Labs nor its suppliers and licensors, makes any warranty that the Website will be error free or that access thereto will be continuous or uninterrupted. You understand that you download from, or otherwise obtain content or services through, the Website at your own discretion and risk.<br/><br/>" +

            "Limitation of Liability. In no event will Acme Labs, or its suppliers or licensors, be liable with respect to any subject matter of this agreement under any contract, negligence, strict liability or other legal or equitable theory for: (i) any special, incidental or consequential damages; (ii) the cost of procurement for substitute products or services; (iii) for interruption of use or loss or corruption of data; or (iv) for any amounts that exceed the fees paid by you to Acme Labs under this agreement during the twelve (12) month period prior to the cause of action. Acme Labs shall have no liability for any failure or delay due to matters beyond their reasonable control. The foregoing shall not apply to the extent prohibited by applicable law.<br/><br/>" +

            "General Representation and Warranty. You represent and warrant that (i) your use of the Website will be in strict accordance with the Acme Labs Privacy Policy, with this Agreement and with all applicable laws and regulations (including without limitation any local laws or regulations in your country, state, city, or other governmental area, regarding online conduct and acceptable content, and including all applicable laws regarding the transmission of technical data exported from the United States or the country in which you reside) and (ii) your use of the Website will not infringe or misappropriate the intellectual property rights of any third party.<br/><br/>" +

            "Indemnification. You agree to indemnify and hold harmless Acme Labs, its contractors, and its licensors, and their respective directors, officers, employees and agents from and against any and all claims and expenses, including attorneys' fees, arising out of your use of the Website, including but not limited to your violation of this Agreement.<br/><br/>" +

            "Miscellaneous. This Agreement constitutes the entire agreement between Acme Labs and you concerning the subject matter hereof, and they may only be modified by a written amendment signed by an authorized executive of Acme Labs, or by the posting by Acme Labs of a revised version. Except to the extent applicable law, if any, provides otherwise, this Agreement, any access to or use of the Website will be governed by the laws of the California, CA, excluding its conflict of law provisions, and the proper venue for any disputes arising out of or relating to any of the same will be the state and federal courts located in Santa Clara County, California. Except for claims for injunctive or equitable relief or claims regarding intellectual property rights (which may be brought in any competent court without the posting of a bond), any dispute arising under this Agreement shall be finally settled in accordance with the Comprehensive Arbitration Rules of the Judicial Arbitration and Mediation Service, Inc. (\"JAMS\") by three arbitrators appointed in accordance with such Rules. The arbitration shall take place in San Jose, California, in the English language and the arbitral decision may be enforced in any court. The prevailing party in any action or proceeding to enforce this Agreement shall be entitled to costs and attorneys' fees. If any part of this Agreement is held invalid or unenforceable, that part will be construed to reflect the parties' original intent, and the remaining portions will remain in full force and effect. A waiver by either party of any term or condition of this Agreement or any breach thereof, in any one instance, will not waive such term or condition or any subsequent breach thereof. You may assign your rights under this Agreement to any party that consents to, and agrees to be bound by, its terms and conditions; Acme Labs may assign its rights under this Agreement without condition. This Agreement will be binding upon and will inure to the benefit of the parties, their successors and permitted assigns.<br/><br/>"

        ));

        // The anonymous listener holds a reference to the enclosing activity, which is what lets
        // it call setResult and finish on it.
        _accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Intent has no action or target. It serves only as a container for the result
                // extra that the launcher receives.
                Intent resultIntent = new Intent();
                // true means accepted. The launcher should read it with getBooleanExtra("MESSAGE",
                // default), because the key is present only on the paths that call setResult.
                resultIntent.putExtra("MESSAGE", true);
                // 5 is a custom code used by all three handled exits. It is neither RESULT_OK (-1)
                // nor RESULT_CANCELED (0), so a launcher that checks for RESULT_OK will never
                // match, and one that checks for 5 must then look at the extra.
                setResult(5, resultIntent);
                // setResult must come before finish. The stored code and Intent are delivered to
                // the launcher once this activity has finished.
                finish();
            }
        });

        // Mirrors the accept listener, with the boolean inverted. Both paths give the same result
        // code, so only the extra tells them apart.
        _decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent resultIntent = new Intent();
                // false means declined. It is the same value the toolbar up path sends.
                resultIntent.putExtra("MESSAGE", false);
                // Same code 5 as accept. For example, a launcher receiving code 5 and
                // MESSAGE=false treats it as a decline, whether it came from this button or from
                // the up arrow.
                setResult(5, resultIntent);
                // Closes the screen right after recording the result, so the choice cannot be
                // changed later by a second tap.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A single-case switch. New toolbar actions would get their own case here, above the
        // fallback to super.
        switch (item.getItemId()) {

            case android.R.id.home:

                // Leaving via the up button counts as declining
                Intent resultIntent = new Intent();
                // Same extra and value as the decline button, so the launcher cannot tell the two
                // apart.
                resultIntent.putExtra("MESSAGE", false);
                // Uses the shared code 5, so leaving via up never yields RESULT_CANCELED the way
                // the system back button does.
                setResult(5, resultIntent);
                finish();
                // Returning true marks the event as handled, so the default up-navigation handling
                // does not also run for this tap.
                return true;
        }

        // Items not matched above go to the superclass, which returns false for items it does not
        // handle.
        return super.onOptionsItemSelected(item);
    }
}
