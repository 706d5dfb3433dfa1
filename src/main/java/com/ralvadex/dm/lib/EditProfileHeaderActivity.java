/*
 * Lets the user edit the first name, last name and photo of a User that arrives as JSON in the
 * "user_data" extra, then sends it with a SaveUserRequest. onCreate parses the extra and closes
 * the screen if no user results; otherwise initViews finds the views, wires the photo and save
 * clicks, and fillFields copies the user into them. Tapping the photo asks for storage read
 * permission when needed, then starts image picking. onActivityResult keeps the chosen bitmap in
 * photo until collectInput moves it into the user. Saving runs collectInput, which edits the held
 * user in place, and then saveProfile.
 */
package com.ralvadex.dm.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.e.MessageDialog;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.lib.sys.DataLoader;
import com.ralvadex.dm.lib.sys.FontLoader;
import com.ralvadex.dm.lib.sys.MediaUtils;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileHeaderActivity extends BaseActivity
{
    Typeface typeface;
    private User user;
    
    private ImageViewWithOverlay photoView;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private Button saveButton;
    
    /**
     * Bitmap picked in onActivityResult and not yet saved; collectInput hands it to the user and
     * resets it to null, so a picked photo is applied at most once.
     */
    private Bitmap photo = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupToolbar();
        typeface = FontLoader.loadFont("gfc_header.ttf", this);
        getProgressDialog().setCanceledOnTouchOutside(false);
        
        Bundle bundle = getIntent().getExtras();
        // A missing extra, a null string or a parse failure all leave user null, which the check
        // below turns into finish().
        if (bundle != null && bundle.containsKey("user_data"))
        {
            String userData = bundle.getString("user_data");
            if (userData != null)
            {
                try
                {
                    user = DataLoader.parseUser(new JSONObject(userData));
                }
                catch (ParseException | JSONException e)
                {
                    e.printStackTrace();
                    user = null;
                }
            }
        }
        
        // finish() does not end onCreate, so the else branch is what keeps initViews from running
        // without a user; fillFields and collectInput rely on user being set.
        if (user == null)
        {
            finish();
        }
        else
        {
            initViews();
        }
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_profile_header;
    }
    
    protected void initViews()
    {
        photoView = (ImageViewWithOverlay)findViewById(R.id.ActivityProfile_PhotoUserEdit);
        photoView.setIconImage(R.drawable.icon_photo_edit);
        photoView.setShowIcon(true);
        photoView.setShowOverlay(true);
        photoView.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setOverlayMode(2);
        
        firstNameEdit = (EditText)findViewById(R.id.ActivityProfile_EditFirstName);
        lastNameEdit = (EditText)findViewById(R.id.ActivityProfile_EditLastName);
        saveButton = (Button)findViewById(R.id.ActivityEditProfileHeader_ButtonAction);
        // With Config.useSpecialTextColor the save button takes the special_text_color resource;
        // otherwise the layout's own color stays.
        if (Config.useSpecialTextColor)
        {
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.special_text_color));
        }
        
        bindListeners();
        fillFields();
    }
    
    protected void bindListeners()
    {
        photoView.setOnClickListener(this::onPhotoClick);
        saveButton.setOnClickListener(this::onSaveClick);
    }
    
    private void onPhotoClick(View view)
    {
        // When READ_EXTERNAL_STORAGE is already held the picker opens at once; otherwise the
        // permission is requested with code 565, and onPermissionGranted opens the picker
        // afterwards.
        int selfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (selfPermission == PackageManager.PERMISSION_GRANTED)
        {
            MediaUtils.pickImage(this);
        }
        else
        {
            // After one denial the flag stays set for the life of this activity, so later taps do
            // nothing instead of asking again.
            if (!permissionDenied)
            {
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    565);
            }
        }
    }
    
    private void onSaveClick(View view)
    {
        // collectInput returns null after showing its own empty-name dialog, so nothing is sent in
        // that case.
        User user = collectInput();
        if (user != null)
        {
            saveProfile(user);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results with request code 555 and RESULT_OK are handled here; every result, handled
        // or not, is still passed on to the superclass below.
        if (requestCode == 555 && resultCode == Activity.RESULT_OK)
        {
            Uri selectedImage = data.getData();
            if (selectedImage != null)
            {
                // A Uri that can't be decoded leaves photo null and shows the no-photo toast; a
                // result without a Uri shows the no-path toast instead.
                photo = MediaUtils.loadBitmap(this, selectedImage);
                if (photo != null)
                {
                    photoView.setMainImage(photo);
                }
                else
                {
                    Toast.makeText(this,
                        R.string.Message_ProfilePhotoNoPhoto,
                        Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(this,
                    R.string.Message_ProfilePhotoNoPath,
                    Toast.LENGTH_LONG).show();
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Set by onPermissionDenied and never cleared in this class; onPhotoClick reads it to decide
     * whether to ask again.
     */
    private boolean permissionDenied = false;
    
    @Override
    public void onPermissionDenied()
    {
        permissionDenied = true;
        Toast.makeText(this, R.string.LocationTracking_PermissionDeniedToast, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onPermissionGranted()
    {
        MediaUtils.pickImage(this);
    }
    
    protected void fillFields()
    {
        if (user != null)
        {
            // Placeholder names are shown as empty fields
            if (user.firstName.equalsIgnoreCase(getString(R.string.ActivityProfile_EditFirstNameHint))
                    || user.firstName.equalsIgnoreCase("имя"))
            {
                // Besides the localized hint, a literal placeholder string is also matched
                // ignoring case, so either one yields an empty first-name field.
                firstNameEdit.setText("");
            }
            else
            {
                firstNameEdit.setText(user.firstName);
            }

            // Same rule for the last name, checked against the second-name hint and its own
            // literal.
            if (user.lastName.equalsIgnoreCase(getString(R.string.ActivityProfile_EditSecondNameHint))
                    || user.lastName.equalsIgnoreCase("фамилия"))
            {
                lastNameEdit.setText("");
            }
            else
            {
                lastNameEdit.setText(user.lastName);
            }

            // With no photo the avatar follows sex: null gives the neutral icon, true the male
            // one, false the female one.
            if (user.photo == null)
            {
                if (user.sex == null)
                {
                    photoView.setMainImage(R.drawable.icon_empty_avatar);
                }
                else if (user.sex.booleanValue())
                {
                    photoView.setMainImage(R.drawable.icon_empty_avatar_male);
                }
                else
                {
                    photoView.setMainImage(R.drawable.icon_empty_avatar_female);
                }
            }
            else
            {
                photoView.setMainImage(user.photo);
            }
        }
    }
    
    protected User collectInput()
    {
        // Works on the held user itself, so the typed names and any new photo are written into
        // this.user before the request runs.
        User user = this.user;
        String firstName = firstNameEdit.getText().toString();
        String secondName = lastNameEdit.getText().toString();
        
        // Either field empty shows the empty-name dialog and returns null; the check is on length
        // only, so a name made of spaces passes.
        if (firstName.length() == 0 || secondName.length()==0)
        {
            MessageDialog dlg = new MessageDialog(this, R.string.Message_ProfileEmptyName);
            dlg.display();
            return null;
        }
        user.firstName = firstName;
        user.lastName = secondName;
        
        if (photo != null)
        {
            user.photo = photo;
            photo = null;
        }
        
        return user;
    }
    
    private void saveProfile(User user)
    {
        // The request carries the edited user and the callback gets this activity; the request
        // manager comes from BaseActivity.
        getRequestManager().execute(new SaveUserRequest(this, User.class, user), new SaveUserCallback(this));
    }
}
