/*
 * Resolves the metadata file for a server entry and opens a LoginScreen built from it. On init the
 * URL comes from motdSequence for the entry's field_3761; when there is one, fetchAndContinue
 * downloads it without blocking and parses the JSON into YggdrasilMetadata. When there is none,
 * the ASK_FOR_FILE mode shows a text field with OK and Cancel so the user can type a URL that goes
 * through the same fetch, and any other mode shows an error toast and goes back to parent.
 * hasAskForFileWidgets is shared by init, both failure paths and render: it decides whether a
 * failure leaves the form open or returns to parent, and whether the prompt text is drawn.
 */
package cafe.tilde.winter.custom_login.gui;

import cafe.tilde.winter.custom_login.util.LoginServerMotdSequence;
import cafe.tilde.winter.custom_login.util.YggdrasilMetadata;

import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_370;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_642;

public class FetchLoginInfoScreen extends class_437 {
    private final class_437 parent;
    private final LoginServerMotdSequence motdSequence;
    private final class_642 entry;

    /**
     * Starts as the fetching title and is replaced by the ask title when no URL is known; render
     * draws this field, not field_22785.
     */
    private class_2561 displayedTitle;
    /**
     * True only while the URL form is on screen; the failure handlers read it so that a bad typed
     * URL keeps the user on the form.
     */
    private boolean hasAskForFileWidgets;

    public FetchLoginInfoScreen(class_437 parent, LoginServerMotdSequence motdSequence, class_642 entry) {
        super(new class_2588("gui.custom_login.fetching.title"));
        this.parent = parent;
        this.motdSequence = motdSequence;
        this.entry = entry;

        this.displayedTitle = this.field_22785;
        this.hasAskForFileWidgets = false;
    }

    @Override
    public void method_25426() {
        super.method_25426();
        assert this.field_22787 != null;
        // method_25426 runs again after a resize, with the widgets cleared, so the flag starts
        // over and the ask widgets are added again.
        this.hasAskForFileWidgets = false;

        // A null result is the only case that leads to the form or the error toast; any non-null
        // URL goes straight to the fetch.
        URL metaFileURL = this.motdSequence.getMetaFileURL(this.entry.field_3761);

        if (metaFileURL == null) {
            this.displayedTitle = new class_2588("gui.custom_login.fetching.ask.title");

            // Only ASK_FOR_FILE offers manual entry; every other location without a URL gets the
            // nyi toast and closes.
            if (this.motdSequence.getMetaFileLocation() == LoginServerMotdSequence.MetaFileLocation.ASK_FOR_FILE) {
                this.addAskForFileWidgets();
            } else {
                this.field_22787.method_1566().method_1999(
                    new class_370(
                            class_370.class_371.field_36445, new class_2588("gui.custom_login.error.title"),
                            new class_2588("gui.custom_login.nyi.description")));

                this.field_22787.method_1507(this.parent);
            }
            // Returning here ensures that no fetch is started when no URL is available.
            return;
        }

        fetchAndContinue(metaFileURL);
    }

    /**
     * Called from init with the sequence's URL and from the OK button with a typed one; it returns
     * as soon as the request is started, and this screen stays shown until a callback replaces it.
     */
    private void fetchAndContinue(URL metaFileURL) {
        assert this.field_22787 != null;
        Gson gson = new Gson();
        try {
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(metaFileURL.toURI())
                    .header("Accept", "application/json")
                    .GET().build();

            // sendAsync keeps the render thread free. Its callbacks run on the HttpClient's
            // threads, so the switch to LoginScreen is handed to field_22787.execute.
            // The failure path is handed to it as well.
            HttpClient.newHttpClient().sendAsync(request, HttpResponse.BodyHandlers.ofString())
                    .thenAccept(response -> {
                        // The throw completes the future exceptionally, so the status reaches the
                        // toast wrapped in a CompletionException; for a 404 the toast reads
                        // java.lang.IllegalStateException: HTTP 404.
                        if (response.statusCode() != 200) {
                            throw new IllegalStateException("HTTP " + response.statusCode());
                        }
                        String jsonString = response.body();
                        // Parsing runs on the HttpClient thread; malformed JSON throws here and
                        // takes the same exceptionally path.
                        YggdrasilMetadata metadata = gson.fromJson(jsonString, YggdrasilMetadata.class);
                        this.field_22787.execute(() -> {
                            this.field_22787.method_1507(new LoginScreen(this.parent, metadata, this.entry));
                        });
                    })
                    .exceptionally(error -> {
                        // Both request failures and JSON parse failures thrown inside thenAccept
                        // end up here, and the exception's message becomes the toast text.
                        // An answer other than 200 is thrown there as well.
                        this.field_22787.execute(() -> {
                            this.field_22787.method_1566().method_1999(
                                    new class_370(
                                            class_370.class_371.field_36445,
                                            new class_2588("gui.custom_login.error.title"),
                                            new class_2585(error.getLocalizedMessage())));
                            // A typed URL can be edited and retried, so the form stays; a URL from
                            // the sequence cannot, so control goes back to parent.
                            if (!this.hasAskForFileWidgets) {
                                this.field_22787.method_1507(this.parent);
                            }
                        });
                        // Returning null completes the chain normally, so the failure counts as
                        // handled after the toast.
                        return null;
                    });
        } catch (URISyntaxException | IllegalArgumentException ex) {
            // toURI fails before any request is sent, so only this synchronous path reports it.
            // So does the request builder, for a URI that is not http(s) with a host.
            this.field_22787.method_1566().method_1999(
                    new class_370(
                            class_370.class_371.field_36445,
                            new class_2588("gui.custom_login.error.title"),
                            new class_2585(ex.getLocalizedMessage())));

            // Same rule as the asynchronous path: keep the form when the URL was typed, otherwise
            // leave.
            if (!this.hasAskForFileWidgets) {
                this.field_22787.field_1774.method_1462(false);
                this.field_22787.method_1507(this.parent);
            }
        }
    }

    /**
     * Sets the flag before adding any widget, so a failure from an OK press always sees it as
     * true.
     */
    private void addAskForFileWidgets() {
        this.hasAskForFileWidgets = true;
        assert this.field_22787 != null;

        // Set to true while the form has a text field; Cancel resets it to false before leaving.
        this.field_22787.field_1774.method_1462(true);

        // The field sits at height/2 - 21 under the label drawn at height/2 - 30; for a height of
        // 240 the label is at 90, the field at 99 and the buttons at 121.
        var fileLocationField = this.method_37063(new class_342(
                this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 - 21, 200, 20,
                new class_2588("gui.custom_login.fetching.ask.meta_file")));
        fileLocationField.method_1880(256);

        this.method_37063(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 + 1, 100, 20,
                new class_2588("gui.ok"), button -> {
            try {
                // new URL checks only the syntax, so a scheme such as ftp passes here and is then
                // rejected by the request builder inside fetchAndContinue.
                URL metaFileURL = new URL(fileLocationField.method_1882());
                fetchAndContinue(metaFileURL);
            } catch (MalformedURLException e) {
                // Text without a protocol lands here; the form stays for another try.
                this.field_22787.method_1566().method_1999(
                        new class_370(
                                class_370.class_371.field_36445,
                                new class_2588("gui.custom_login.error.title"),
                                new class_2585(e.getLocalizedMessage())));
            }
        }));

        this.method_37063(new class_4185(this.field_22789 / 2, this.field_22790 / 2 + 1, 100, 20,
                new class_2588("gui.cancel"), button -> {
            this.field_22787.field_1774.method_1462(false);
            this.field_22787.method_1507(this.parent);
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        method_27534(matrices, this.field_22793, this.displayedTitle, this.field_22789 / 2, 20, 0xFFFFFF);

        // The description and field label are drawn only while the form exists, so the plain
        // fetching view shows just the title.
        if (this.hasAskForFileWidgets) {
            method_27534(matrices, this.field_22793,
                    new class_2588("gui.custom_login.fetching.ask.description"),
                    this.field_22789 / 2, 40, 0xAAAAAA);

            method_27535(matrices, this.field_22793,
                    new class_2588("gui.custom_login.fetching.ask.meta_file"),
                    this.field_22789 / 2 - 100, this.field_22790 / 2 - 30, 0xFFFFFF);
        }

        // Called last, so the widgets are drawn on top of the text.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
