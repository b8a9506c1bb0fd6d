// The application form's script (an apply form's "@submit.js"): a submitted form is not sent by
// the page; its named fields go to the app as JSON through prompt("doSubmitApplyFrame", ...),
// which ActCommonWebView hands to ActActivityJsInterface. A field that occurs more than once
// (checkboxes) gives a list of values.
document.addEventListener('submit', function (event) {
    event.preventDefault();
    var data = {};
    var fields = event.target.elements;
    for (var i = 0; i < fields.length; i++) {
        var field = fields[i];
        if (!field.name || field.disabled || field.type === 'submit' || field.type === 'button'
                || ((field.type === 'checkbox' || field.type === 'radio') && !field.checked)) {
            continue;
        }
        if (data.hasOwnProperty(field.name)) {
            data[field.name] = [].concat(data[field.name], field.value);
        } else {
            data[field.name] = field.value;
        }
    }
    prompt('doSubmitApplyFrame', JSON.stringify(data));
}, true);
